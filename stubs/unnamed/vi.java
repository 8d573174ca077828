// Stand-in for the media library's logger.
package unnamed;

import android.util.Log;

public class vi {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
