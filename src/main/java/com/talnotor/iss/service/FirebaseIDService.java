/*
 * Keeps the current Firebase Instance ID token stored under "firebase_device_token". The token is
 * saved when the service is created and again whenever Firebase reports a refresh. A null token is
 * never written, so the last saved value stays.
 */
package com.talnotor.iss.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.Logger;
import unnamed.PreferencesHelper;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onCreate() {

        // The token may still be null if Firebase has not issued one yet; in that case only
        // onTokenRefresh will store it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if(refreshedToken != null) {
            PreferencesHelper.saveString(this, "firebase_device_token", refreshedToken);
            Logger.log("FirebaseToken", "token saved");
        }
        super.onCreate();
    }

    @Override
    public void onTokenRefresh() {
        // The new token replaces the saved one, as onCreate saves it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if(refreshedToken != null) {
            PreferencesHelper.saveString(this, "firebase_device_token", refreshedToken);
        }
    }
}
