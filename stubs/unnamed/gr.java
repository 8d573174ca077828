// Stand-in for a parsed playlist: a(keys) gives a copy that keeps those stream keys.
package unnamed;

import java.util.List;

/**
 * a returns a new copy holding only the given keys.
 */
public class gr {
    public List<?> streamKeys;

    public Object a(List<?> streamKeys) {
        gr copy = new gr();
        copy.streamKeys = streamKeys;
        return copy;
    }
}
