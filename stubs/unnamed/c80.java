// Stand-in for the video renderer.
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The constructor ignores all its arguments.
 */
public class c80 implements nj0 {
    public c80(Context context, hu selector, Handler handler, op listener) {
    }
}
