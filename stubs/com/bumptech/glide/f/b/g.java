// Stand-in for Glide's SizeReadyCallback (shrunk name f.b.g), written from its callers in this app.
package com.bumptech.glide.f.b;

/**
 * Told the size a target wants.
 */
public interface g {

    void a(int width, int height);
}
