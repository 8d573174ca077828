// Stand-in for a media period id: a is its period uid, d its window sequence number.
package unnamed;

import android.util.Pair;

public class p90 {
    public final Object a;
    public final long d;

    public p90(Object a, long d) {
        this.a = a;
        this.d = d;
    }

    public p90 a(Pair<?, Object> periodUid) {
        return new p90(periodUid, d);
    }
}
