// Stand-in for the task that hands a retrieved typeface to the font callback.
package unnamed;

import android.graphics.Typeface;

public class o3 implements Runnable {
    private final ul0 callback;
    private final Typeface typeface;

    public o3(int kind, Object callback, Object typeface) {
        this.callback = (ul0) callback;
        this.typeface = (Typeface) typeface;
    }

    @Override
    public void run() {
        callback.a(typeface);
    }
}
