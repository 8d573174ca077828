package unnamed;

import android.webkit.WebChromeClient;

/**
 * The WebView's chrome client.
 */
public final class AppWebChromeClient extends WebChromeClient {
}
