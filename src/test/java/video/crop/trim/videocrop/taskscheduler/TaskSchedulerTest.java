/*
 * Exercises the task helpers. A BackgroundTask run on a plain worker thread must deliver exactly
 * one outcome callback, on the main looper. TaskScheduler.cancel must interrupt a running task and
 * report onCancelled instead of its result. SafeSchedulerHandler must survive messages that throw.
 * The thread factories must name their threads and lower their priority, and a lifecycle with
 * IgnoringLifecycleObserver attached must still reach DESTROYED. Callbacks posted to the main
 * looper run only when a test drains it with idle(), which is why idle() follows every worker run.
 */
package video.crop.trim.videocrop.taskscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /** Records each callback with the thread it came on. */
    static class RecordingTask extends BackgroundTask<Boolean> {
        /**
         * doInBackground adds "interrupted" here without a matching thread entry, so calls and
         * threads can differ in length.
         */
        final List<String> calls = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        /**
         * When non-null, thrown from doInBackground after any wait, to drive onError.
         */
        final RuntimeException failure;
        /**
         * Counted down on entry, so a test can wait until the worker is really inside
         * doInBackground before cancelling it.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release;

        RecordingTask(RuntimeException failure, CountDownLatch release) {
            this.failure = failure;
            this.release = release;
        }

        @Override
        public Boolean doInBackground() {
            started.countDown();
            // A null release means no wait. Otherwise the task blocks for up to 5 seconds; an
            // interrupt is recorded, and the task then still returns true.
            if (release != null) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    calls.add("interrupted");
                }
            }
            if (failure != null) {
                throw failure;
            }
            return true;
        }

        @Override
        public void onCancelled() {
            record("cancelled");
        }

        @Override
        public void onError(Throwable th) {
            record("error:" + th.getMessage());
        }

        @Override
        public void onSuccess(Boolean result) {
            record("success:" + result);
        }

        void record(String call) {
            calls.add(call);
            threads.add(Thread.currentThread());
        }
    }

    /**
     * Runs the task on a fresh thread, waits up to 5 seconds for it to end, then drains the main
     * looper so callbacks the worker posted have run before any assertion.
     */
    static void runOnWorker(Runnable task) throws InterruptedException {
        Thread worker = new Thread(task);
        worker.start();
        worker.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runDeliversSuccessOrErrorOnTheMainThread() throws Exception {
        RecordingTask ok = new RecordingTask(null, null);
        runOnWorker(ok);
        assertEquals(List.of("success:true"), ok.calls);
        // Comparing with the main looper's thread proves the result was posted rather than called
        // directly on the worker.
        assertSame(Looper.getMainLooper().getThread(), ok.threads.get(0));

        RecordingTask failing = new RecordingTask(new IllegalStateException("boom"), null);
        runOnWorker(failing);
        assertEquals(List.of("error:boom"), failing.calls);
    }

    @Test
    public void cancelInterruptsTheRunningThreadAndSuppressesTheResult() throws Exception {
        RecordingTask task = new RecordingTask(null, new CountDownLatch(1));
        Thread worker = new Thread(task);
        worker.start();
        // Cancel only once the task is blocked on its latch. Nothing ever counts that latch down,
        // so only the interrupt from cancel ends the wait early.
        assertTrue(task.started.await(5, TimeUnit.SECONDS));
        TaskScheduler.cancel(task);
        worker.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // The order is "interrupted" on the worker, then onCancelled on the main looper; no
        // success call appears even though doInBackground returned true.
        assertEquals(List.of("interrupted", "cancelled"), task.calls);

        // cancel(null) must return without throwing.
        TaskScheduler.cancel(null);
        RecordingTask neverRun = new RecordingTask(null, null);
        // Cancelling a task that has never run still posts onCancelled once the looper is drained.
        TaskScheduler.cancel(neverRun);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancelled"), neverRun.calls);
        // A task cancelled before it runs stays cancelled when it does run.
        runOnWorker(neverRun);
        assertEquals(List.of("cancelled"), neverRun.calls);
    }

    @Test
    public void safeHandlerDropsAThrowingMessageAndKeepsGoing() {
        List<String> ran = new ArrayList<>();
        // Queued on the same looper before the throwing messages, so "first" also checks that
        // posting order is kept.
        TaskScheduler.postToMainThread(() -> ran.add("first"));
        Handler handler = new SafeSchedulerHandler(Looper.getMainLooper());
        // One message throws an exception and the next an Error, so the handler must survive both
        // kinds of Throwable.
        handler.post(() -> {
            throw new IllegalStateException("bad message");
        });
        handler.post(() -> {
            throw new AssertionError("bad error");
        });
        handler.post(() -> ran.add("after"));
        shadowOf(Looper.getMainLooper()).idle();
        // "after" still runs, so the looper kept dispatching once the bad messages were dropped.
        assertEquals(List.of("first", "after"), ran);
    }

    @Test
    public void threadFactoriesNameThreadsAndLowerTheirPriority() throws Exception {
        // An array lets the lambda hand back the priority measured inside the new thread.
        int[] priority = new int[1];
        Thread first = TaskThreadFactories.defaultFactory.newThread(
                () -> priority[0] = Process.getThreadPriority(Process.myTid()));
        Thread second = TaskThreadFactories.defaultFactory.newThread(() -> { });
        // Factory threads are numbered from one shared counter, and the name has two spaces before
        // the #; the timeout factory is checked only by its prefix.
        assertEquals("TaskScheduler  #1", first.getName());
        assertEquals("TaskScheduler  #2", second.getName());
        assertTrue(TaskThreadFactories.timeoutFactory.newThread(() -> { }).getName()
                .startsWith("TaskScheduler timeoutThread #"));
        first.start();
        first.join(5000);
        // The priority is read inside the running thread, because Process priority applies to a
        // live thread id.
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }

    @Test
    public void ignoringLifecycleObserverObservesARealLifecycle() {
        // A minimal owner backed by its own registry, so the observer sees real lifecycle events.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        registry.addObserver(new IgnoringLifecycleObserver());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // ON_DESTROY leaves the state DESTROYED, below CREATED; the test passes as long as adding
        // the observer and dispatching to it throw nothing.
        assertFalse(registry.getCurrentState().isAtLeast(Lifecycle.State.CREATED));
    }
}
