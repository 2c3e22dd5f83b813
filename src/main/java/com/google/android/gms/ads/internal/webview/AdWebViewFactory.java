/*
 * Builds an AdWebView from the given size, name, settings and collaborators. Flags are loaded
 * first, then the createWebViewDirectly flag picks the path. When it is true, AdWebViewBuilder
 * builds the view without the options argument, and its exceptions pass through unwrapped.
 * Otherwise an AdWebViewCreationTask with options goes through TaskRunner.runAndWait, and any
 * failure is rethrown as WebViewCannotBeObtainedException.
 */
package com.google.android.gms.ads.internal.webview;

import android.content.Context;

import javax.annotation.ParametersAreNonnullByDefault;

import unnamed.AdWebView;
import unnamed.AdWebViewBuilder;
import unnamed.AdWebViewCreationTask;
import unnamed.FlagRegistry;
import unnamed.Flags;
import unnamed.KeepClass;
import unnamed.SdkVersion;
import unnamed.SignalCollector;
import unnamed.TaskRunner;
import unnamed.WebViewHost;
import unnamed.WebViewMetrics;
import unnamed.WebViewOptions;
import unnamed.WebViewOwner;
import unnamed.WebViewSize;

@KeepClass
@ParametersAreNonnullByDefault
public final class AdWebViewFactory {

    public static class WebViewCannotBeObtainedException extends Exception {
        public WebViewCannotBeObtainedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static AdWebView a(Context context, WebViewSize webViewSize, String name, boolean firstSetting, boolean secondSetting, SignalCollector signalCollector, SdkVersion sdkVersion, WebViewMetrics metrics, WebViewHost host, WebViewOwner owner, WebViewOptions options) throws WebViewCannotBeObtainedException {
        // The flag lookup below reads from the registry, so Flags must be initialized with this
        // context first.
        Flags.initialize(context);
        if (FlagRegistry.getInstance().getValue(Flags.createWebViewDirectly).booleanValue()) {
            return AdWebViewBuilder.build(context, webViewSize, name, firstSetting, secondSetting, signalCollector, sdkVersion, metrics, host, owner);
        }
        try {
            return (AdWebView) TaskRunner.runAndWait(new AdWebViewCreationTask(context, webViewSize, name, firstSetting, secondSetting, signalCollector, sdkVersion, metrics, host, owner, options));
        } catch (Throwable e) {
            throw new WebViewCannotBeObtainedException("Webview initialization failed.", e);
        }
    }
}
