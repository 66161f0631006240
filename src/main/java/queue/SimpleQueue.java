/*
 * A one-method queue contract: offer hands over a value and returns a boolean.
 */
package queue;

public interface SimpleQueue<T> {

    boolean offer(T value);
}
