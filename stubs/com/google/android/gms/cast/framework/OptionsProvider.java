// Stand-in for the Cast SDK's OptionsProvider: the app class named in the manifest that gives the CastOptions.
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
