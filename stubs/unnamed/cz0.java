// Stand-in for the platform version holder: a is the SDK level.
package unnamed;

import android.os.Build;

/**
 * Fixed at class load from the running SDK level.
 */
public class cz0 {
    public static final int a = Build.VERSION.SDK_INT;
}
