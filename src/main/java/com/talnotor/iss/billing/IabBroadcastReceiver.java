/*
 * Receives broadcasts but does nothing with them: onReceive has an empty body and the class keeps
 * no state.
 */
package com.talnotor.iss.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
