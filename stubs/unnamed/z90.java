// Stand-in for a media load event: keeps the window index and period it is for.
package unnamed;

import android.util.Pair;

public class z90 {
    public final Pair<Integer, p90> binding;

    public z90(MultiRoleAdapter listener, Pair<Integer, p90> binding, x40 load, r80 event, int kind) {
        this.binding = binding;
    }
}
