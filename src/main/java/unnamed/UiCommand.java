/*
 * Runs a one-line script in MainActivity's WebView that calls the page's command handler with the
 * command string in quotes. It skips silently when the activity has no WebView.
 */
package unnamed;

import android.webkit.WebView;

import com.portfolio.soundpulse.soundpulse.MainActivity;

/**
 * Tells the page a player command (play, pause, next or previous) by calling its
 * window.onNativeCommand. PlaybackService runs it on the UI thread as kind 8.
 */
public final class UiCommand implements Runnable {
    public final int kind;
    public final String command;
    public final MainActivity activity;

    public UiCommand(int kind, String command, MainActivity activity) {
        this.kind = kind;
        this.command = command;
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebView webView = activity.webView;
        if (webView != null) {
            // The && guard turns the script into a no-op when the page has not defined the
            // handler; evaluateJavascript must be called on the UI thread.
            webView.evaluateJavascript("window.onNativeCommand && window.onNativeCommand('" + command + "')", null);
        }
    }
}
