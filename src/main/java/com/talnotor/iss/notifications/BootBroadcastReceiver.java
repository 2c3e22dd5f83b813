/*
 * Runs when the boot broadcast arrives, and when TimeChangeListenerBroadcastReceiver invokes it
 * directly. It asks LocationFinder for a GPS fix, handing it a PassFactory.LocationPassSearch
 * callback. It does so only if fine-location permission is granted. Any exception is sent to
 * ErrorReporter2, and a failure while reporting is reported once more and then dropped.
 */
package com.talnotor.iss.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import unnamed.ErrorReporter2;
import unnamed.LocationFinder;
import unnamed.Logger;
import unnamed.PassFactory;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent i) {

        Logger.log("BootBroadcastReceiver", "called");

        try {
            LocationFinder lf = new LocationFinder(ctx);
            // Without the fine-location permission nothing is requested, so the receiver only logs
            // and returns.
            if( ContextCompat.checkSelfPermission( ctx, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {
                lf.requestLocation( LocationFinder.LocationMode.GPS, new PassFactory.LocationPassSearch(ctx, lf));
            }

        } catch (Exception e){ try{ ErrorReporter2.report(e);} catch (Exception e1){ try{ ErrorReporter2.report(e1);} catch (Exception e2){}}}
    }
}
