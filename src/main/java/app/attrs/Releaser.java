/*
 * Frees the resources of a target object that is passed in from outside.
 */
package app.attrs;

public interface Releaser {

    void release(Object target);
}
