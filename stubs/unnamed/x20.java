// Stand-in for a key event responder: b handles the event and answers the callback.
package unnamed;

import android.view.KeyEvent;

public interface x20 {
    void b(KeyEvent event, lb callback);
}
