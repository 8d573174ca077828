// Stand-in for the buffer enqueuer that queues on its own thread.
package unnamed;

import android.media.MediaCodec;
import android.os.HandlerThread;

public class p4 implements i70 {
    public p4(MediaCodec codec, HandlerThread thread) {
    }
}
