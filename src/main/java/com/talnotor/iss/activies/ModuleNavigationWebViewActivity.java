/*
 * Shows a web page, taken from the "urlWeb" extra, in a WebView that stays almost transparent
 * behind a loading overlay until a resource whose URL contains "log204" loads, then fades in.
 * Every navigation goes through handleUrl: Google Maps "@" URLs stay in the view, an "unsupported"
 * URL switches to ModuleNavigationActivity with the "data" extra, a "/maps/uv?" link opens an
 * enlarged image and anything else is sent to an external app. Main-frame load failures show the
 * overlay, are reported, and call retryLoad, which reloads urlWeb at most three times. The stopped
 * flag, kept by onStart and onStop, stops retries and the fallback switch from acting while the
 * activity is not visible.
 */
package com.talnotor.iss.activies;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotor.iss.R;
import com.talnotor.iss.exceptions.WebviewException;

import unnamed.Analytics;
import unnamed.AppInitializer;
import unnamed.CustomEvent;
import unnamed.DensityUtil;
import unnamed.DeviceInfo;
import unnamed.ErrorReporter2;
import unnamed.InternalLogger;
import unnamed.Logger;
import unnamed.PreferencesHelper;
import unnamed.ProgressBarAnimation;
import unnamed.SessionEvent;
import unnamed.SessionEventHandler;
import unnamed.SessionRecorder;
import unnamed.Singleton;

public class ModuleNavigationWebViewActivity extends AppCompatActivity {

    WebView webView;
    FrameLayout loadingView;
    /**
     * True from onStop until the next onStart; retryLoad, the unsupported-page fallback and the
     * console handler check it before changing the screen.
     */
    boolean stopped;
    private String urlWeb;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Counts reloads made by retryLoad; nothing in this class resets it, so the limit applies to
     * the whole life of the activity.
     */
    private int retryCount = 0;
    /**
     * Passed through unchanged to ModuleNavigationActivity when the page reports it is
     * unsupported.
     */
    private String data;
    private ProgressBar progressBar;
    /**
     * Last googleusercontent image URL with a "=w" size part; handleUrl scales it when a
     * "/maps/uv?" link is followed.
     */
    private String mapsUrl;
    private ImageButton closeButton;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talnotor.iss.R.layout.activity_module_navigation_webview);

        Intent intent = getIntent();
        intent.getStringExtra("name");
        intent.getStringExtra("description");
        data = intent.getStringExtra("data");
        urlWeb = intent.getStringExtra("urlWeb");
        loadingView = (FrameLayout) findViewById(R.id.loadingView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        closeButton = (ImageButton) findViewById(R.id.button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        // Nearly transparent rather than GONE; it is made opaque when the log204 resource loads or
        // when an error puts the overlay back.
        webView.setAlpha(0.01f);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        // Below API 23 the toolbar gets the primary colour, an 80dp height and a back label, and
        // the page is asked for with a desktop browser user agent.
        if (Build.VERSION.SDK_INT < 23) {
            LinearLayout mToolbar = (LinearLayout)findViewById(R.id.toolbar);
            mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(this, 80f);

            TextView titleTextView = findViewById(R.id.textView6);
            titleTextView.setText(getString(com.talnotor.iss.R.string.general_back));
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/44.0.2403.157 Safari/537.36");
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            // API 24+ overload; both overloads go through handleUrl, so link handling is the same
            // on every version.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Reset to determinate at each page start; below API 23 onProgressChanged switches
                // it back to indeterminate.
                progressBar.setIndeterminate(false);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Logger.log("Webview resources", url);
                // A request for a log204 URL is taken as the sign that the page is ready: the
                // overlay and bar are hidden and the view fades in over 500 ms.
                if (url.contains("log204")) {
                    loadingView.setVisibility(View.GONE);
                    webView.animate().alpha(1.0f).setDuration(500);
                    progressBar.setVisibility(View.GONE);
                }
                // For example "...=w400-h300-k-no" is stored here so a later /maps/uv? click can
                // ask for a bigger copy of the same image.
                if (url.contains("googleusercontent.com/") && url.contains("=w")) {
                    mapsUrl = url;
                }
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only the main
                // document failing shows the overlay and retries.
                if (!request.isForMainFrame()) return;
                final String description = error.getDescription().toString();
                final String data = ModuleNavigationWebViewActivity.this.data;
                webView.setAlpha(1.0f);
                loadingView.setVisibility(View.VISIBLE);
                view.stopLoading();

                String textError = "Web Panorama error. Message: " + description +
                        " Device: " + " " + DeviceInfo.getDeviceModel() + " Android version: " + DeviceInfo.getOsVersion();
                ErrorReporter2.logException(new WebviewException(textError));
                retryLoad();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the same failure is handled by the WebResourceRequest overload
                // above, so this one acts only on older versions and each error is reported once.
                if (Build.VERSION.SDK_INT >= 23) return;
                webView.setAlpha(1.0f);
                final String data = ModuleNavigationWebViewActivity.this.data;
                loadingView.setVisibility(View.VISIBLE);
                view.stopLoading();

                String textError = "Web Panorama error. Message: " + description +
                                " Device: " + " " + DeviceInfo.getDeviceModel() + " Android version: " + DeviceInfo.getOsVersion();
                ErrorReporter2.logException(new WebviewException(textError));
                retryLoad();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // As with load errors, only an HTTP error on the main document counts.
                if (!request.isForMainFrame()) return;
                webView.setAlpha(1.0f);
                loadingView.setVisibility(View.VISIBLE);

                String textError = "Web Panorama error." +
                        " Device: " + " " + DeviceInfo.getDeviceModel() + " Android version: " + DeviceInfo.getOsVersion();
                // The error is recorded as a custom analytics event through the session recorder
                // unless events are disabled; HTTP errors are not sent to ErrorReporter2.
                Analytics analytics = Analytics.getInstance();
                CustomEvent event = new CustomEvent("App navigation").putAttribute("Error", textError);
                if (analytics.eventsDisabled) {
                    Analytics.logDisabledWarning("logCustom");
                } else if (analytics.sessionRecorder != null) {
                    SessionRecorder recorder = analytics.sessionRecorder;
                    InternalLogger logger = AppInitializer.getLogger();
                    "Logged custom event: ".concat(String.valueOf(event));
                    logger.debug("Answers");
                    SessionEventHandler eventHandler = recorder.eventHandler;
                    SessionEvent.Builder builder = new SessionEvent.Builder(SessionEvent.Type.CUSTOM);
                    builder.customType = event.eventName;
                    builder.customAttributes = event.customAttributes.values;
                    eventHandler.processEvent(builder, false, false);
                }
                Singleton.getInstance();
                retryLoad();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // A script TypeError brings the overlay back and makes the view opaque but does
                // not retry; while stopped the message is swallowed by returning true.
                if (consoleMessage.message().contains("Uncaught TypeError")) {
                    if (stopped) return true;
                    webView.setAlpha(1.0f);
                    loadingView.setVisibility(View.VISIBLE);
                    Logger.log("Webview", "error "+ consoleMessage.message());
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Below API 23 the bar spins indeterminately instead of animating to each value.
                if (Build.VERSION.SDK_INT < 23) {
                    progressBar.setIndeterminate(true);
                    return;
                }
                // Animates from the bar's current value to the new one over one second.
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, progressBar.getProgress(), progress);
                anim.setDuration(1000);
                progressBar.startAnimation(anim);
                // Hides the bar when the reported progress reaches the max of 100.
                if (progress == progressBar.getMax()) {
                    anim.cancel();
                    progressBar.setVisibility(View.GONE);
                }
                Logger.log("WebviewProgress", "Loaded: " + progress);
            }
        });

        // Without a urlWeb extra nothing loads and the overlay stays up until the user leaves.
        if (urlWeb != null) {
            webView.loadUrl(urlWeb);
        }
    }

    /**
     * Returns false to let the WebView load the URL itself and true when the app has dealt with
     * it. The checks are substring matches tried in order, so a URL matching more than one goes to
     * the first.
     */
    private boolean handleUrl(String url) {
        if (url.contains("https://www.google.com/maps/@")) {
            return false;
        } else if (url.contains("unsupported")) {
            // Stores false under the key that ModuleNavigationWebViewActivity2.isPanoramaEnabled
            // reads.
            PreferencesHelper.saveBoolean(this, "support_parnorama_web", false);
            final String data = this.data;
            // If the activity is stopped when this runs, only the overlay is shown and nothing is
            // started or finished.
            runOnUiThread(new Runnable() {
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                    webView.setAlpha(0.0f);
                    if (stopped) return;
                    releaseWebView();
                    Intent intent = new Intent(ModuleNavigationWebViewActivity.this, ModuleNavigationActivity.class);
                    intent.putExtra("data", data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            });
            // False lets the unsupported page keep loading, hidden behind the overlay, while the
            // switch happens.
            return false;
        } else if (url.contains("/maps/uv?")) {
            try {
                if (mapsUrl != null && !mapsUrl.isEmpty()) {
                    // With mapsUrl "...=w400-h300-k-no", endtext is "w400-h300-k-no", sizefull
                    // "w400" and sizeHeight "h300"; multiplying by three gives
                    // "...=w1200-h900-k-no".
                    String endtext = mapsUrl.substring(mapsUrl.indexOf("=w")+ 1, mapsUrl.length());
                    String sizefull = endtext.split("-")[0];
                    String sizeHeight = endtext.split("-")[1];
                    int w = Integer.valueOf(sizefull.replace("w","")) * 3;
                    int h = Integer.valueOf(sizeHeight.replace("h","")) * 3;
                    String f = mapsUrl.replace(sizefull, "w" + w);
                    String newUrl = f.replace(sizeHeight, "h" + h);

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
                } else {
                    Toast.makeText(this, getString(R.string.issmodulesdetail_activity_panorama_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Toast.makeText(this, getString(R.string.issmodulesdetail_activity_panorama_error), Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        // Any other URL goes to an external app; true keeps the WebView where it is even when no
        // app handles it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.log("WebviewResources", "No app handles " + url);
        }
        return true;
    }

    private void retryLoad() {
        // No reload while stopped, and no more once retryCount has passed 2, so there are at most
        // three retries after the first load.
        if (stopped) return;
        webView.stopLoading();
        Logger.log("WebviewError", "retry "+ retryCount);
        if (retryCount <= 2) {
            retryCount++;
            webView.loadUrl(urlWeb);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only then counts toward leaving.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }

        Toast toast = Toast.makeText(this, getString(com.talnotor.iss.R.string.general_exit_press_back), Toast.LENGTH_LONG);

        // A press more than 3.5 s after the last one shows the toast and records the time; a
        // second press within 3.5 s closes the activity with the closing animation.
        if (lastBackPressTime < System.currentTimeMillis() - 3500) {
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            toast.cancel();
            super.onBackPressed();
            overridePendingTransition(R.anim.close_next, R.anim.close_main);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        Singleton.getInstance();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void finish() {
        // Runs after super.finish, so the close button and the unsupported fallback both detach
        // the chrome client.
        super.finish();
        releaseWebView();
    }

    /**
     * Stops the webview from running in the background
     */
    final void releaseWebView() {
        // Removing the chrome client stops progress and console callbacks from reaching the views
        // after closing; the WebViewClient stays attached.
        webView.stopLoading();
        webView.invalidate();
        webView.setWebChromeClient(null);
    }
}
