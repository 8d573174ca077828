// Stand-in for a codec thread supplier: get() gives a started HandlerThread.
package unnamed;

import android.os.HandlerThread;

public class l4 {
    private final String name;

    public l4(int trackType, int use) {
        name = "Codec:" + trackType + ":" + use;
    }

    public Object get() {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
