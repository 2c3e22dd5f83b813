package com.talnotor.iss.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by MainActivity for CONNECTIVITY_CHANGE. Tells the one listener whether the network
 * is available now; the most recently set listener wins.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener listener;

    public interface ConnectivityReceiverListener {
        void onNetworkChanged(boolean isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // A network that is still connecting counts as available, as in NetworkUtils.
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            listener.onNetworkChanged(network != null && network.isConnectedOrConnecting());
        }
    }
}
