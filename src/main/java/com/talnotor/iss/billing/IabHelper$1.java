/*
 * Service-connection callbacks tied to one IabHelper. On connect, it wraps the binder as
 * IInAppBillingService, stores it in the helper, asks whether in-app items are supported at API 3,
 * and sets setupDone only on an OK answer. Unless the helper was already disposed, a given
 * listener hears one result per connection: the service's code, the remote-exception code or
 * success. On disconnect, only the helper's service reference is cleared.
 */
package com.talnotor.iss.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import unnamed.IabResult;

/**
 * The billing service connection BillingManager creates when it starts the setup: it checks that
 * in-app billing is supported and reports the setup result to the listener.
 */
public final class IabHelper$1 implements ServiceConnection {
    final IabHelper helper;
    final IabHelper.OnIabSetupFinishedListener listener;

    public IabHelper$1(IabHelper helper, IabHelper.OnIabSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        // Only the service reference is cleared here; setupDone keeps its value.
        helper.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A connection that arrives after dispose is ignored, and nothing is reported.
        if (helper.disposed) return;
        helper.logDebug("Billing service connected.");
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        try {
            // When asInterface yields null, the check counts as billing unavailable (3) instead of
            // calling through a null service.
            int response = helper.service == null ? IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                    : helper.service.isBillingSupported(3, helper.context.getPackageName(), IabHelper.ITEM_TYPE_INAPP);
            if (response != IabHelper.BILLING_RESPONSE_RESULT_OK) {
                if (listener != null) listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
            // This is the only place setupDone becomes true, which lets the helper's
            // checkSetupDone-guarded calls run.
            helper.setupDone = true;
        } catch (RemoteException e) {
            if (listener != null) listener.onIabSetupFinished(new IabResult(IabHelper.IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
            return;
        }
        if (listener != null) listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }
}
