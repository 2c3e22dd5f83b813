/*
 * Shows the Google Street View gallery page for the station's cupola module in a WebView, hidden
 * behind a loading overlay until a googleapis.com/cbk resource loads. Each page start arms a 20 s
 * timeout; if the overlay is still visible when it fires, the "support_parnorama_web" preference
 * is set to false and the user is sent to IssModulesListActivity. Links outside the gallery path
 * open in external apps. Leaving with back may first show an interstitial ad, whose close listener
 * then finishes the activity, and the static isPanoramaEnabled reads the same preference that the
 * timeout clears.
 */
package com.talnotor.iss.activies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talnotor.iss.R;

import unnamed.InterstitialAdManager;
import unnamed.Logger;
import unnamed.PreferencesHelper;
import unnamed.ProgressBarAnimation;
import unnamed.Singleton;

public class ModuleNavigationWebViewActivity2 extends AppCompatActivity {

    WebView webView;
    FrameLayout loadingView;
    boolean stopped;
    /**
     * Shared ad instance; its close listener is what finishes the activity after an ad has been
     * shown.
     */
    InterstitialAdManager interstitialAd;
    private String currentUrl;
    private int retryCount = 0;
    private ProgressBar progressBar;
    private ImageButton closeButton;
    private LinearLayout rootLayout;
    /**
     * The Handler and Runnable for the pending load timeout; both are replaced on every
     * scheduleTimeout call.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    private long startTime = 0;

    /**
     * Always false below API 24; on newer versions it is true until a failed load stores false
     * under support_parnorama_web.
     */
    public static boolean isPanoramaEnabled(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return PreferencesHelper.getBoolean2(context, "support_parnorama_web", true);
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_navigation_webview2);

        interstitialAd = InterstitialAdManager.getInstance().init(this);
        InterstitialAdManager.hasAdSessions(this);
        // Calls finish on the superclass, so closing the ad ends the activity once the listeners
        // are cleared.
        interstitialAd.closeListener = new InterstitialAdManager.CloseListener() {
            @Override
            public void onClosed() {
                Logger.log("InterstitialTrack", " ModuleNavigationWebViewActivity2 onAdClosed called");
                interstitialAd.clearListeners();
                ModuleNavigationWebViewActivity2.super.finish();
            }
        };

        loadingView = (FrameLayout) findViewById(R.id.loadingView);
        // Empty listeners make the overlay and toolbar clickable, so taps on them do not reach
        // views underneath.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        closeButton = (ImageButton) findViewById(R.id.button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips this class's onBackPressed, so the close button ignores page history and
                // never shows an ad.
                ModuleNavigationWebViewActivity2.super.onBackPressed();
            }
        });
        rootLayout = (LinearLayout)findViewById(R.id.toolbar);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        // Kept nearly transparent until the cbk resource loads; a timeout or leaving the activity
        // happens while it is still hidden.
        webView.setAlpha(0.01f);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // A desktop browser user agent is sent on every API level, not only older ones.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/44.0.2403.157 Safari/537.36");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only gallery pages load in the view; everything else goes to an external app and
                // returns true even when no app is found.
                if (url.contains("/streetview/gallery/")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.log("WebviewResources", "No app handles " + url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setIndeterminate(false);
                // Reads the view's current URL, not the url argument; gallery pages are hidden
                // again, and every start re-arms the 20 s timeout.
                if (view.getUrl().contains("/streetview/gallery/")) {
                    view.setAlpha(0.01f);
                }
                scheduleTimeout();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Logger.log("WebviewResources", url);
                // A cbk request marks the panorama as shown: the view fades in over one second and
                // the pending timeout is cancelled.
                if (url.contains("googleapis.com/cbk")) {
                    webView.animate().alpha(1.0f).setDuration(1000);
                    loadingView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    cancelTimeout();
                }
            }

            // Load errors get no handling here; a page that never shows is caught by the timeout.
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Same progress animation as the first web view, but used on every API level.
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, progressBar.getProgress(), progress);
                anim.setDuration(1000);
                progressBar.startAnimation(anim);
                if (progress == progressBar.getMax()) {
                    anim.cancel();
                    progressBar.setVisibility(View.GONE);
                }
                Logger.log("WebviewProgress", "Loaded: " + progress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.log("WebviewConsole", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // A fixed address; no intent extras are read by this activity.
        currentUrl = "https://www.google.com/streetview/gallery/#international-space-station/cupola-observational-module";
        webView.loadUrl(currentUrl);
    }

    /**
     * Creates a new Handler and Runnable on each call, after cancelling the pending one, so only
     * one timeout is armed at a time.
     */
    private void scheduleTimeout() {
        cancelTimeout();
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            public void run() {
                // Panorama still not shown: disable it and fall back to the module list
                if (loadingView.getVisibility() == View.VISIBLE) {
                    PreferencesHelper.saveBoolean(ModuleNavigationWebViewActivity2.this, "support_parnorama_web", false);
                    // Released once here and again inside the posted runnable before finishing.
                    releaseWebView();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loadingView.setVisibility(View.VISIBLE);
                            webView.setAlpha(0.0f);
                            // If stopped by then, the preference is already saved but no
                            // navigation happens.
                            if (stopped) return;
                            releaseWebView();
                            Intent intent = new Intent(ModuleNavigationWebViewActivity2.this, IssModulesListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    });
                }

            }
        };
        // 20000 ms; the Handler uses the looper of the calling thread, which is the UI thread in
        // onPageStarted and onStart.
        handler.postDelayed(timeoutRunnable, 20000);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }

        try {
            // The ad shows only when hasAdSessions is false and the page has loaded; otherwise the
            // view is released and the activity closes with the closing animation. Any exception
            // on this path falls back to a plain back press.
            if (!InterstitialAdManager.hasAdSessions(this) && loadingView.getVisibility() != View.VISIBLE) {
                interstitialAd.show();
            } else {
                releaseWebView();
                super.onBackPressed();
                overridePendingTransition(R.anim.close_next, R.anim.close_main);
            }

        } catch (Exception ex) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        Singleton.getInstance();
        // onStop cancelled any pending timeout, so a page still loading on return gets a fresh 20
        // s.
        if (loadingView.getVisibility() == View.VISIBLE) {
            scheduleTimeout();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // Cancelling here stops the fallback from firing while the activity is in the background.
        cancelTimeout();
    }

    private void cancelTimeout() {
        // Both are null until the first scheduleTimeout call, so an early cancel does nothing.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Stops the webview from running in the background
     */
    final void releaseWebView() {
        // Stops the load and drops progress and console callbacks; the WebViewClient, and with it
        // onLoadResource, stays attached.
        webView.stopLoading();
        webView.invalidate();
        webView.setWebChromeClient(null);
    }
}
