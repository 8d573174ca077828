// Stand-in for the first key responder: b holds the pressed keys; it handles no event itself.
package unnamed;

import android.view.KeyEvent;
import java.util.HashMap;
import java.util.Map;

public class v20 implements x20 {
    public final Map<Object, Object> b = new HashMap<>();

    @Override
    public void b(KeyEvent event, lb callback) {
        callback.c(false);
    }
}
