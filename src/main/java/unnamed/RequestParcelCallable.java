/*
 * Assembles an AdRequestParcel from the values captured when it was built, plus the results of a
 * Bundle future and a String future. call blocks on both futures with get, so it should run only
 * after they are done; RequestParcelFactory arranges this by placing it after them in the
 * pipeline. If it runs earlier it waits, and a failed future comes out as ExecutionException.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class RequestParcelCallable implements Callable {
    private final ObservableFuture bundleFuture;
    private final ClientInfo signalsHelper;
    private final ApplicationInfo applicationInfo;
    private final String requestPackageName;
    private final List assetNames;
    private final PackageInfo packageInfo;
    private final ObservableFuture stringFuture;
    private final SignalsHolder signalsProvider;
    private final String adUnitId;

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        ObservableFuture bundles = bundleFuture;
        ClientInfo helper = signalsHelper;
        ApplicationInfo appInfo = applicationInfo;
        String packageName = requestPackageName;
        List names = assetNames;
        PackageInfo pkgInfo = packageInfo;
        ObservableFuture strings = stringFuture;
        SignalsHolder signals = signalsProvider;
        String unitId = adUnitId;
        // The arguments follow the AdRequestParcel constructor: bundle, client info, application
        // info, package name, asset names, package info, string, signals and ad unit id. The
        // signals are read from the holder at call time, not when this object was built.
        return new AdRequestParcel((Bundle) bundles.get(), helper, appInfo, packageName, names, pkgInfo,
                (String) strings.get(), signals.getSignals(), unitId);
    }

    RequestParcelCallable(ObservableFuture bundleFuture, ClientInfo signalsHelper, ApplicationInfo applicationInfo,
            String requestPackageName, List assetNames, PackageInfo packageInfo, ObservableFuture stringFuture,
            SignalsHolder signalsProvider, String adUnitId) {
        this.bundleFuture = bundleFuture;
        this.signalsHelper = signalsHelper;
        this.applicationInfo = applicationInfo;
        this.requestPackageName = requestPackageName;
        this.assetNames = assetNames;
        this.packageInfo = packageInfo;
        this.stringFuture = stringFuture;
        this.signalsProvider = signalsProvider;
        this.adUnitId = adUnitId;
    }
}
