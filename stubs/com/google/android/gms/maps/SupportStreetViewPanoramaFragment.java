// Stand-in for Google Maps' SupportStreetViewPanoramaFragment: a support Fragment with an empty view and one StreetViewPanorama stand-in, with the obfuscated fields the app reaches into (a: lifecycle helper; a.a: created delegate; a.d: callbacks waiting for it).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportStreetViewPanoramaFragment extends Fragment {
    /** The fragment's lifecycle helper. */
    public final b a = new b();

    public SupportStreetViewPanoramaFragment() {
    }

    public static SupportStreetViewPanoramaFragment newInstance() {
        return new SupportStreetViewPanoramaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getStreetViewPanoramaAsync() must be called on the main thread");
        }
        if (a.a != null) {
            a.a.a(callback);
            return;
        }
        a.d.add(callback);
    }

    /** Lifecycle helper: holds the delegate once the fragment is created, and the callbacks that wait for it until then. */
    public static final class b {
        /** The delegate, null until the fragment is created. */
        public Delegate a;
        /** Callbacks waiting for the delegate. */
        public final List<OnStreetViewPanoramaReadyCallback> d = new ArrayList<OnStreetViewPanoramaReadyCallback>();

        b() {
        }

        void create() {
            if (a == null) {
                a = new Delegate();
                for (OnStreetViewPanoramaReadyCallback callback : d) {
                    a.a(callback);
                }
                d.clear();
            }
        }
    }

    /** The created panorama's delegate: a(callback) hands the panorama to the callback on the main looper. */
    public static final class Delegate {
        private final StreetViewPanorama panorama = new StreetViewPanorama();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Delegate() {
        }

        public void a(final OnStreetViewPanoramaReadyCallback callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStreetViewPanoramaReady(panorama);
                }
            });
        }
    }
}
