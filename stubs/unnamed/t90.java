// Stand-in for a media load error event: keeps the window index and period it is for.
package unnamed;

import android.util.Pair;
import java.io.IOException;

public class t90 {
    public final Pair<Integer, p90> binding;

    public t90(MultiRoleAdapter listener, Pair<Integer, p90> binding, x40 load, r80 event, IOException error,
            boolean wasCanceled, int kind) {
        this.binding = binding;
    }
}
