package unnamed;

import android.app.Activity;

/**
 * The app's base activity, on the platform Activity.
 */
public class BaseActivity extends Activity {
}
