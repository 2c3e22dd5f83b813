/*
 * Loads a page in a new WebView created from the activity. Once loading finishes, it injects
 * JavaScript that polls for a video element and sends that element's src to Java through the
 * "HTMLOUT" bridge. The callback receives that string, or "undefined" on timeout or on a
 * main-frame load error. Each loadPage call destroys the previous WebView and clears cancelled.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewVideoExtractor {

    WebView webView;
    VideoUrlCallback callback;
    /**
     * Reset to false by each loadPage; while it is true, bridge results are dropped.
     */
    boolean cancelled;
    private Activity activity;

    public interface VideoUrlCallback {
        void onVideoUrl(String url);
    }

    public WebViewVideoExtractor(Activity activity) {
        this.activity = activity;
    }

    final class HtmlBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            if (html != null && !cancelled) {
                if (callback != null) {
                    // html is the video src string or the literal 'undefined', not page markup.
                    callback.onVideoUrl(html);
                }
            }
        }
    }

    public void loadPage(String url) {
        cancelled = false;
        if (webView != null) {
            // Destroying the old view also stops its polling script, so it cannot report into a
            // new load.
            webView.destroy();
        }
        webView = new WebView(activity);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
        // JavaScript must be on for the injected poll and bridge calls to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Hardware layer from API 19 upward, software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The name must match window.HTMLOUT in both injected scripts.
        webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.log("UrlRetriever", "onPageFinished");
                // Polls every 500 ms. After 21 polls without a video (about 10.5 s) it reports
                // 'undefined'. onPageFinished can fire more than once per load, and each firing
                // replaces the previous poll.
                webView.loadUrl(
                        "javascript: " +
                                "if (typeof istim !== 'undefined') clearInterval(istim); " +
                                "var buc = 0; " +
                                "var istim = setInterval(function() {" +
                                    "buc++;" +
                                    "if (document.getElementsByTagName('video').length > 0) {" +
                                        "clearInterval(istim); " +
                                        "window.HTMLOUT.processHTML(document.getElementsByTagName('video')[0].src);" +
                                    "} else if (buc > 20) {" +
                                        "clearInterval(istim);" +
                                        "window.HTMLOUT.processHTML('undefined');" +
                                    "}" +
                                "}, 500);"
                );
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On recent Android this overload fires for sub-resource failures too; only a
                // main-frame failure reports 'undefined' at once.
                if (request.isForMainFrame()) {
                    webView.loadUrl(
                            "javascript: window.HTMLOUT.processHTML('undefined');"
                    );
                }
            }
        });
        // Loading runs asynchronously; the result arrives later through the bridge.
        webView.loadUrl(url);
    }
}
