// Stand-in for a renderers factory: a builds the renderers.
package unnamed;

import android.os.Handler;

public interface qj0 {
    nj0[] a(Handler handler, op videoListener, op audioListener, op textOutput, op metadataOutput);
}
