/*
 * An IllegalStateException with a fixed message, for a subscription that is set twice.
 */
package exceptions;

public final class SubscriptionAlreadySetException extends IllegalStateException {

    public SubscriptionAlreadySetException() {
        super("Subscription already set!");
    }
}
