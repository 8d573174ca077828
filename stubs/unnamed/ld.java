// Stand-in for the audio sink's builder: b marks it built, d is its processor chain, f its offload provider.
package unnamed;

import android.content.Context;

public class ld {
    public boolean b;
    public l90 d;
    public Object f;

    public ld(Context context) {
    }
}
