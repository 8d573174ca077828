/*
 * Downloads an image on the calling thread, decodes it, and hands the bitmap to PlaybackService on
 * the main thread, where it becomes the stored artwork and the notification is rebuilt. A read
 * error or undecodable data hands over null instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.portfolio.soundpulse.soundpulse.PlaybackService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches and decodes the artwork at url, then, on the main thread, keeps it as the service's
 * artwork and refreshes the notification with it. A failed fetch leaves the track without art, and
 * the notification is still posted.
 */
public final class ArtworkLoader implements Runnable {
    public final int kind;
    public final String url;
    public final PlaybackService service;

    public ArtworkLoader(int kind, String url, PlaybackService service) {
        this.kind = kind;
        this.url = url;
        this.service = service;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // The stream is closed even when decoding fails; a URL that cannot be read makes
        // openStream throw, which lands in the catch.
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("ArtworkLoader", "Artwork fetch failed: " + url, e);
        }
        // The copy is effectively final so the lambda can capture it; posting null still refreshes
        // the notification and drops any earlier art.
        final Bitmap artwork = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> {
            service.artwork = artwork;
            service.updateNotification(artwork);
        });
    }
}
