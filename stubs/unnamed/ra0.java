// Stand-in for the metadata renderer.
package unnamed;

import android.os.Looper;

public class ra0 implements nj0 {
    public ra0(op output, Looper looper) {
    }
}
