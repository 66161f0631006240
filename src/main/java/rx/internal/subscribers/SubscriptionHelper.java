/*
 * Static helpers for an upstream Subscription kept in an AtomicReference, with the single
 * CANCELLED constant serving as a terminal marker whose request and cancel do nothing. validate
 * rejects non-positive request amounts. cancelAndSet swaps in the marker and cancels whatever was
 * there. setOnce installs a subscription only into an empty slot. Errors that are not thrown to
 * the caller are routed to ErrorHandler.onError.
 */
package rx.internal.subscribers;

import errors.ErrorHandler;
import exceptions.SubscriptionAlreadySetException;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    public static boolean validate(long n) {
        // Zero or negative amounts, for example n = 0, are reported rather than thrown, and the
        // caller gets false.
        if (n <= 0) {
            ErrorHandler.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    public static void cancelAndSet(AtomicReference upstream) {
        Subscription current = (Subscription) upstream.get();
        // The plain read skips the swap once the slot is cancelled. The second check covers
        // another thread cancelling between the read and the swap, so a previous subscription is
        // cancelled at most once.
        if (current != CANCELLED) {
            current = (Subscription) upstream.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                // Null means nothing was ever set, so there is nothing to cancel.
                if (current != null) {
                    current.cancel();
                }
            }
        }
    }

    public static boolean setOnce(AtomicReference<Subscription> upstream, Subscription s) {

        if (s == null) {
            throw new NullPointerException("s is null");
        }

        // Retry until the slot is either claimed by us or already taken by another subscription
        boolean isSet;
        while (true) {
            if (upstream.compareAndSet(null, s)) {
                isSet = true;
                break;
            }
            if (upstream.get() != null) {
                isSet = false;
                break;
            }
        }
        // A rejected subscription is always cancelled. The duplicate-set error is reported only
        // when the slot holds a real subscription, not when it already holds CANCELLED.
        if (!isSet) {
            s.cancel();
            if (upstream.get() != CANCELLED) {
                ErrorHandler.onError(new SubscriptionAlreadySetException());
            }
            return false;
        }
        return true;
    }

    SubscriptionHelper() {
    }

    @Override
    public final void request(long n) {
    }

    @Override
    public final void cancel() {
    }
}
