package unnamed;

import java.util.HashMap;

/**
 * Maps metadata keys to their value types: 0 long, 1 text, 2 bitmap.
 */
public final class CompactMap extends HashMap<String, Integer> {
}
