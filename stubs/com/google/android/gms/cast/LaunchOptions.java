// Stand-in for the Cast SDK's LaunchOptions: the receiver launch options a CastOptions carries (none are read here).
package com.google.android.gms.cast;

public final class LaunchOptions {
    public LaunchOptions() {
    }
}
