// Stand-in for the audio renderer: keeps its audio sink.
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Keeps only audioSink and ignores its other arguments.
 */
public class h70 implements nj0 {
    public final uj audioSink;

    public h70(Context context, hu selector, Handler handler, op listener, uj audioSink) {
        this.audioSink = audioSink;
    }
}
