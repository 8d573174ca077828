// Stand-in for the task that hands a font request's failure code to the font callback.
package unnamed;

/**
 * run hands the stored reason to callback.b.
 */
public class ea implements Runnable {
    private final ul0 callback;
    private final int reason;

    public ea(ul0 callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.b(reason);
    }
}
