// Stand-in for a child source's holder: b is its uid, c its active period ids, d its first window index.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain mutable holder; b is a fresh identity object per instance.
 */
public class ba0 {
    public final Object b = new Object();
    public final List<p90> c = new ArrayList<>();
    public int d;
}
