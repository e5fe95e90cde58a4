// Stand-in for Glide's Resource (shrunk name load.b.l), written from its callers in this app.
package com.bumptech.glide.load.b;

/**
 * A loaded value with a release step.
 */
public interface l<Z> {

    /** The wrapped value. */
    Z a();

    /** Releases the value; it must not be used afterwards. */
    void c();
}
