/*
 * Turns JavaScript calls from the page into explicit intents for PlaybackService: one carries the
 * now-playing values, the other asks the service to stop.
 */
package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.portfolio.soundpulse.soundpulse.MainActivity;
import com.portfolio.soundpulse.soundpulse.PlaybackService;

/**
 * The page's way into the app, registered as SoundPulseNative. Each call starts PlaybackService with
 * the intent its onStartCommand reads.
 */
public final class NativeBridge {
    public final MainActivity activity;

    public NativeBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void startOrUpdate(String title, String artist, String artwork, boolean isPlaying, long position, long duration) {
        Intent intent = new Intent(activity, PlaybackService.class);
        intent.setAction("com.portfolio.soundpulse.START_OR_UPDATE");
        intent.putExtra("title", title);
        intent.putExtra("artist", artist);
        intent.putExtra("artwork", artwork);
        intent.putExtra("isPlaying", isPlaying);
        intent.putExtra("position", position);
        intent.putExtra("duration", duration);
        activity.startService(intent);
    }

    @JavascriptInterface
    public final void stop() {
        Intent intent = new Intent(activity, PlaybackService.class);
        intent.setAction("com.portfolio.soundpulse.STOP");
        activity.startService(intent);
    }
}
