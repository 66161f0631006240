/*
 * Tests SubscriptionHelper's check on request counts and its handling of the single upstream
 * Subscription kept in an AtomicReference. Errors that the helper reports without throwing go to
 * the current thread's uncaught exception handler. Each test therefore installs a handler that
 * records them in reported, and the previous handler is put back afterwards. CountingSubscription
 * counts cancel calls, so a test can tell whether a subscription was cancelled and how often.
 */
package rx.internal.subscribers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import exceptions.SubscriptionAlreadySetException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.reactivestreams.Subscription;

public class SubscriptionHelperTest {

    /**
     * Filled by the handler installed in captureErrors; JUnit makes a new instance per test, so
     * each test starts with an empty list.
     */
    final List<Throwable> reported = new ArrayList<>();
    Thread.UncaughtExceptionHandler previous;

    /** ErrorHandler hands errors to the current thread's uncaught exception handler. */
    @Before
    public void captureErrors() {
        previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> reported.add(e));
    }

    @After
    public void restore() {
        // Putting the old handler back stops this recorder from catching errors of later code on
        // the same thread.
        Thread.currentThread().setUncaughtExceptionHandler(previous);
    }

    static class CountingSubscription implements Subscription {
        int cancels;

        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            cancels++;
        }
    }

    @Test
    public void validateAcceptsOnlyPositiveCounts() {
        // A valid count returns true and reports nothing; an invalid one returns false and is
        // reported instead of thrown.
        assertTrue(SubscriptionHelper.validate(1));
        assertTrue(reported.isEmpty());
        assertFalse(SubscriptionHelper.validate(0));
        assertEquals(IllegalArgumentException.class, reported.get(0).getClass());
        assertEquals("n > 0 required but it was 0", reported.get(0).getMessage());
    }

    @Test
    public void cancelAndSetCancelsTheCurrentSubscriptionOnce() {
        CountingSubscription current = new CountingSubscription();
        AtomicReference<Subscription> upstream = new AtomicReference<>(current);
        SubscriptionHelper.cancelAndSet(upstream);
        // The second call finds CANCELLED already in the slot and does not cancel again.
        SubscriptionHelper.cancelAndSet(upstream);
        assertEquals(1, current.cancels);
        assertSame(SubscriptionHelper.CANCELLED, upstream.get());
        // An empty slot has nothing to cancel; the call is expected to just return.
        SubscriptionHelper.cancelAndSet(new AtomicReference<>());
    }

    @Test
    public void setOnceRefusesASecondSubscription() {
        AtomicReference<Subscription> upstream = new AtomicReference<>();
        CountingSubscription first = new CountingSubscription();
        CountingSubscription second = new CountingSubscription();
        assertTrue(SubscriptionHelper.setOnce(upstream, first));
        // The slot keeps the first subscription, the refused one is cancelled, and the clash is
        // reported rather than thrown.
        assertFalse(SubscriptionHelper.setOnce(upstream, second));
        assertSame(first, upstream.get());
        assertEquals(0, first.cancels);
        assertEquals(1, second.cancels);
        assertEquals(SubscriptionAlreadySetException.class, reported.get(0).getClass());

        // A cancelled slot cancels the newcomer without reporting.
        AtomicReference<Subscription> cancelled = new AtomicReference<>(SubscriptionHelper.CANCELLED);
        CountingSubscription late = new CountingSubscription();
        assertFalse(SubscriptionHelper.setOnce(cancelled, late));
        assertEquals(1, late.cancels);
        // Still only the earlier report, so the cancelled slot added none.
        assertEquals(1, reported.size());
        // A null subscription is expected to throw NullPointerException.
        assertThrows(NullPointerException.class, () -> SubscriptionHelper.setOnce(upstream, null));
    }

    @Test
    public void basicIntQueueRefusesOffer() {
        // An anonymous subclass is enough, since offer is expected to throw for any queue of this
        // type.
        BasicIntQueue<String> queue = new BasicIntQueue<String>() {
        };
        assertThrows(UnsupportedOperationException.class, () -> queue.offer("x"));
    }
}
