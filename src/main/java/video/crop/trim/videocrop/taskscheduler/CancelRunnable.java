/*
 * Runnable that calls the wrapped task's onCancelled; TaskScheduler.cancel posts it to the main
 * thread.
 */
package video.crop.trim.videocrop.taskscheduler;

public final class CancelRunnable implements Runnable {
    public final BackgroundTask task;

    public CancelRunnable(BackgroundTask backgroundTask) {
        this.task = backgroundTask;
    }

    @Override
    public final void run() {
        this.task.onCancelled();
    }
}
