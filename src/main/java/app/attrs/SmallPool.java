/*
 * Same shape as ObjectPool: a fixed-capacity array whose slots start null.
 */
package app.attrs;

public final class SmallPool {

    public final Object[] pool;

    public SmallPool(int capacity) {
        pool = new Object[capacity];
    }
}
