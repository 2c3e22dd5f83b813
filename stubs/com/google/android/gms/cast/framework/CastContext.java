// Stand-in for the Cast SDK's CastContext with no device: reads the OptionsProvider the manifest names (OPTIONS_PROVIDER_CLASS_NAME), holds the SessionManager and the cast state, which stays NO_DEVICES_AVAILABLE until a run starts a session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext sharedInstance;

    private final Context appContext;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> stateListeners = new ArrayList<CastStateListener>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context appContext, CastOptions castOptions) {
        this.appContext = appContext;
        this.castOptions = castOptions;
        this.sessionManager = new SessionManager(this);
    }

    /** One instance per application object. */
    public static synchronized CastContext getSharedInstance(Context context) {
        // The Cast SDK requires this call on the main thread and keeps its first instance. This
        // stub accepts any thread and builds a fresh instance, with fresh options and a fresh
        // SessionManager, whenever the application context differs.
        Context appContext = context.getApplicationContext();
        if (sharedInstance == null || sharedInstance.appContext != appContext) {
            OptionsProvider provider = loadOptionsProvider(appContext);
            sharedInstance = new CastContext(appContext, provider.getCastOptions(appContext));
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be"
                    + " provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener == null) {
            throw new NullPointerException("castStateListener can't be null");
        }
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    /**
     * No receiver discovery runs here, so listeners hear only what this package-private call sets.
     * The Cast SDK changes the state by itself as receivers appear and vanish.
     */
    void setCastState(int state) {
        if (state == castState) {
            return;
        }
        castState = state;
        List<CastStateListener> listeners;
        synchronized (stateListeners) {
            listeners = new ArrayList<CastStateListener>(stateListeners);
        }
        for (CastStateListener listener : listeners) {
            listener.onCastStateChanged(state);
        }
    }
}
