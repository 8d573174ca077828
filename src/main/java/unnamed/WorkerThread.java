/*
 * A plain Thread that runs the given task when started.
 */
package unnamed;

/**
 * Runs a task off the main thread.
 */
public final class WorkerThread extends Thread {
    public WorkerThread(Runnable task) {
        super(task);
    }
}
