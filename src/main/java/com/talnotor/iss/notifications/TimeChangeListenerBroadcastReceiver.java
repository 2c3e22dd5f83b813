package com.talnotor.iss.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ErrorReporter2;
import unnamed.Logger;
import unnamed.ServerClock;
import unnamed.Singleton;

public class TimeChangeListenerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.log("TimeChangeListenerBroadcastReceiver", "called");
            Singleton.getInstance();
            // A clock change makes the saved server-time offset wrong: it is fetched again, and
            // the pass alarms are rebuilt on it as after a boot (both run in turn on AsyncTask's
            // serial executor).
            new ServerClock.ServerTimeFetcher(ServerClock.getInstance(), context).execute();
            new BootBroadcastReceiver().onReceive(context, intent);
        } catch(Exception e) {
            ErrorReporter2.report(e);
        }
    }
}
