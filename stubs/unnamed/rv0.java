// Stand-in for the text renderer.
package unnamed;

import android.os.Looper;

public class rv0 implements nj0 {
    public rv0(op output, Looper looper) {
    }
}
