// Stand-in for androidx.core's IconCompat (Google's repository, not served here): only the members
// PlaybackService calls. Type 1 holds a Bitmap in b.
package androidx.core.graphics.drawable;

/**
 * Stores only the type; b is set separately.
 */
public final class IconCompat {
    public final int a;
    public Object b;

    public IconCompat(int type) {
        a = type;
    }
}
