/*
 * Abstract queue base that is itself an atomic int; its offer is final and always throws
 * UnsupportedOperationException, so subclasses cannot accept values through it.
 */
package rx.internal.subscribers;

import java.util.concurrent.atomic.AtomicInteger;

import queue.SimpleQueue;

public abstract class BasicIntQueue<T> extends AtomicInteger implements SimpleQueue<T> {

    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
