// Stand-in for a media source event without load info: keeps the window index and period it is for.
package unnamed;

import android.util.Pair;

public class y90 {
    public final Pair<Integer, p90> binding;

    public y90(MultiRoleAdapter listener, Pair<Integer, p90> binding, r80 event, int kind) {
        this.binding = binding;
    }
}
