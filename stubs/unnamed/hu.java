// Stand-in for a tagged holder (codec selector, key event channel holder, channel handler): b is what it holds.
package unnamed;

/**
 * kind is ignored; only b is kept.
 */
public class hu {
    public final Object b;

    public hu(int kind, Object b) {
        this.b = b;
    }
}
