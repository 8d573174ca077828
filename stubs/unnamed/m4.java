// Stand-in for the asynchronous codec adapter: a(...) configures the codec it wraps, release() releases it.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

public class m4 {
    public final MediaCodec codec;

    /**
     * Ignores the thread and enqueuer, unlike the library adapter, which uses both.
     */
    public m4(MediaCodec codec, HandlerThread callbackThread, i70 bufferEnqueuer) {
        this.codec = codec;
    }

    public static void a(m4 adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.codec.configure(format, surface, crypto, flags);
    }

    public void release() {
        codec.release();
    }
}
