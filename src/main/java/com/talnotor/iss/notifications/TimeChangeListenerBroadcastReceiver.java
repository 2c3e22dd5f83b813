package com.talnotor.iss.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ErrorReporter2;
import unnamed.Logger;
import unnamed.Singleton;

public class TimeChangeListenerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.log("TimeChangeListenerBroadcastReceiver", "called");
            Singleton.getInstance();
        } catch(Exception e) {
            ErrorReporter2.report(e);
        }
    }
}
