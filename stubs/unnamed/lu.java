// Stand-in for a font request's result: a is the typeface, b the result code (0 for success).
package unnamed;

import android.graphics.Typeface;

public class lu {
    public final Typeface a;
    public final int b;

    public lu(Typeface a, int b) {
        this.a = a;
        this.b = b;
    }
}
