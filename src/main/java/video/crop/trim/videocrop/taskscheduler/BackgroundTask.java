/*
 * Base for one-shot work that runs on a pool thread and delivers its outcome on the main thread.
 * run() records its thread so TaskScheduler.cancel can interrupt it, then calls doInBackground. It
 * then posts either onSuccess with the result or onError with any Throwable through
 * TaskScheduler.postToMainThread. The cancelled flag is read again on the main thread, so a cancel
 * that lands before delivery suppresses both callbacks. The cancel path drives onCancelled
 * separately.
 */
package video.crop.trim.videocrop.taskscheduler;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BackgroundTask<R> implements Runnable {
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    public AtomicReference<Thread> runnerThread = new AtomicReference<>();

    public abstract Boolean doInBackground();

    public abstract void onCancelled();

    public abstract void onError(Throwable th);

    public abstract void onSuccess(R r);

    @Override
    public final void run() {
        try {
            Log.d("Task", "Task : " + Thread.currentThread().getName());
            AtomicReference<Thread> atomicReference = this.runnerThread;
            Thread currentThread = Thread.currentThread();
            // Register the running thread so that a cancel can interrupt it
            while (!atomicReference.compareAndSet(null, currentThread) && atomicReference.get() == null) {
            }
            // The Boolean from doInBackground passes through unchanged and is cast to R, so
            // onSuccess in effect receives a Boolean.
            final Object result = doInBackground();
            TaskScheduler.postToMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (!BackgroundTask.this.cancelled.get()) {
                        BackgroundTask.this.onSuccess((R) result);
                    }
                }
            });
        } catch (final Throwable e) {
            Log.e("Task", "handle background Task  error " + e);
            TaskScheduler.postToMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (!BackgroundTask.this.cancelled.get()) {
                        BackgroundTask.this.onError(e);
                    }
                }
            });
        } finally {
            // The thread goes on to other work, so a later cancel must no longer interrupt it.
            this.runnerThread.compareAndSet(Thread.currentThread(), null);
        }
    }

}
