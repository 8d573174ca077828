/*
 * A plain WebView subclass that adds only a single-argument Context constructor.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that shows the web player.
 */
public final class GameWebView extends WebView {
    public GameWebView(Context context) {
        super(context);
    }
}
