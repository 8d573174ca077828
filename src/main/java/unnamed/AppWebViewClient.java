package unnamed;

import android.webkit.WebViewClient;

/**
 * With a client set, links the page follows load inside the WebView instead of a browser.
 */
public final class AppWebViewClient extends WebViewClient {
}
