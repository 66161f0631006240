/*
 * Objects that can free their own resources through release.
 */
package app.attrs;

public interface Releasable {

    void release();
}
