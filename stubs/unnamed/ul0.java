// Stand-in for a callback shared by the codec (kind 8, a buffer enqueuer) and a font request: keeps what reaches it.
package unnamed;

import android.graphics.Typeface;

public class ul0 implements i70 {
    public Typeface typeface;
    public int failure;

    public ul0(int kind, Object target) {
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    public void b(int reason) {
        failure = reason;
    }
}
