/*
 * A static wrapper that installs an insets listener on a given view.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsHelper {
    public static void applyInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
