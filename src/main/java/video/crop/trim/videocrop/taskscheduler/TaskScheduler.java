/*
 * Process-wide helper that owns a main-thread SafeSchedulerHandler and cancels BackgroundTasks.
 * The single instance is created lazily on the first postToMainThread call. Creation uses
 * double-checked locking on a volatile field, so other threads see the instance fully built.
 * cancel marks the task, interrupts the thread recorded in runnerThread if there is one, and
 * always posts CancelRunnable. So onCancelled runs on the main thread even for a task that never
 * started.
 */
package video.crop.trim.videocrop.taskscheduler;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    /**
     * Stays between 2 and 4 threads. With 8 processors, min(7, 4) = 4. With 2 processors, min(1,
     * 4) = 1, which is raised to 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
    /**
     * With 4 core threads this comes to 9.
     */
    public static final int MAX_POOL_SIZE = ((CORE_POOL_SIZE * 2) + 1);
    public static volatile TaskScheduler instance = null;
    public static final LinkedBlockingQueue workQueue = new LinkedBlockingQueue(128);
    public SafeSchedulerHandler mainHandler = new SafeSchedulerHandler(Looper.getMainLooper());

    public static void cancel(BackgroundTask<?> task) {
        if (task != null) {
            task.cancelled.set(true);
            Thread thread = task.runnerThread.get();
            if (thread != null) {
                Log.d("Task", "Task cancel: " + thread.getName());
                thread.interrupt();
            }
            postToMainThread(new CancelRunnable(task));
        }
    }

    public TaskScheduler() {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60, timeUnit, workQueue, TaskThreadFactories.defaultFactory);
        new ThreadPoolExecutor(0, MAX_POOL_SIZE, 60, timeUnit, new SynchronousQueue(), TaskThreadFactories.timeoutFactory);
        HandlerThread handlerThread = new HandlerThread("IoHandler", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        new SafeSchedulerHandler(handlerThread.getLooper());
    }

    public static void postToMainThread(Runnable r) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        instance.mainHandler.post(r);
    }
}
