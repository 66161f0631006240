/*
 * A fixed-size array of slots, all null until callers fill them.
 */
package app.attrs;

public final class ObjectPool {

    public final Object[] pool;

    public ObjectPool(int capacity) {
        pool = new Object[capacity];
    }
}
