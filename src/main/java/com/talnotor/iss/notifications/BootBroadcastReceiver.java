package com.talnotor.iss.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.ContextHelper;
import unnamed.ErrorReporter2;
import unnamed.LocationCallbacks$1;
import unnamed.LocationFinder;
import unnamed.Logger;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent i) {

        Logger.log("BootBroadcastReceiver", "called");

        try {
            LocationFinder lf = new LocationFinder(ctx);
            if( ContextHelper.checkPermission( ctx, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {
                lf.requestLocation( LocationFinder.LocationMode.GPS, new LocationCallbacks$1(ctx, lf));
            }

        } catch (Exception e){ try{ ErrorReporter2.report(e);} catch (Exception e1){ try{ ErrorReporter2.report(e1);} catch (Exception e2){}}}
    }
}
