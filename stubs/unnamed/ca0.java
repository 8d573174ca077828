// Stand-in for the media source event dispatcher: i is the dispatcher to post through, c(event) records the event.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * i points at this same object, so posting through it records into events.
 */
public class ca0 {
    public final ca0 i = this;
    public final List<Object> events = new ArrayList<>();

    public void c(Object event) {
        events.add(event);
    }
}
