/*
 * Supplies two thread factories that differ only in the thread-name prefix. Both wrap each
 * Runnable in PriorityRunnable, so the new thread lowers itself to background priority before
 * doing any work.
 */
package video.crop.trim.videocrop.taskscheduler;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskThreadFactories {
    public static final ThreadFactory defaultFactory = new ThreadFactory() {
        // Counter owned by this factory, so the first thread is named with #1, the next with #2,
        // and the numbering never resets.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // The priority is set from inside the new thread because Process.setThreadPriority
            // with one argument applies to the calling thread.
            PriorityRunnable priorityRunnable = new PriorityRunnable(runnable);
            return new Thread(priorityRunnable, "TaskScheduler  #" + this.threadNumber.getAndIncrement());
        }
    };
    public static final ThreadFactory timeoutFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            PriorityRunnable priorityRunnable = new PriorityRunnable(runnable);
            // This counter is separate from the one in defaultFactory, so both sets of names start
            // at #1.
            return new Thread(priorityRunnable, "TaskScheduler timeoutThread #" + this.threadNumber.getAndIncrement());
        }
    };

    /**
     * Lowers the priority of the thread that runs it, the new pool thread, to
     * Process.THREAD_PRIORITY_BACKGROUND, then runs the delegate.
     */
    public static final class PriorityRunnable implements Runnable {
        public Runnable delegate;

        public PriorityRunnable(Runnable runnable) {
            this.delegate = runnable;
        }

        @Override
        public final void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            this.delegate.run();
        }
    }

    public TaskThreadFactories() {
    }
}
