/*
 * Listens for window insets on a view and rewrites the view's top margin from the reported top
 * inset, falling back to a stored status bar height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Keeps a view's top margin at the status bar inset plus a padding buffer.
 */
public final class StatusBarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int statusBarHeight;
    public final int paddingBuffer;
    /** The margin set at launch, before any inset arrives. */
    public final int topMargin;

    public StatusBarInsetsListener(int statusBarHeight, int paddingBuffer, int topMargin) {
        this.statusBarHeight = statusBarHeight;
        this.paddingBuffer = paddingBuffer;
        this.topMargin = topMargin;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // An inset of 0 (no status bar reported yet) falls back to the measured status bar height.
        int inset = insets.getSystemWindowInsetTop();
        // Example: an inset of 100 with a buffer of 16 gives a margin of 116; an inset of 0 with a
        // stored height of 63 gives 79.
        int margin = (inset > 0 ? inset : statusBarHeight) + paddingBuffer;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The view is laid out again only when the margin changes.
        if (params != null && params.topMargin != margin) {
            params.topMargin = margin;
            view.setLayoutParams(params);
        }
        // The insets are returned unchanged rather than consumed here.
        return insets;
    }
}
