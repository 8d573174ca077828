// Stand-in for a scheduled task: run() runs what it was handed when that is a Runnable.
package unnamed;

/**
 * kind is ignored, and a task that is not a Runnable does nothing when run.
 */
public class g6 implements Runnable {
    private final Object task;

    public g6(int kind, Object task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task instanceof Runnable runnable) {
            runnable.run();
        }
    }
}
