// Stand-in for Glide's Request (shrunk name f.b, here f.b_2 beside the package f.b), written from its callers in this app.
package com.bumptech.glide.f;

/**
 * A load request kept with the view holder that asked for it.
 */
public interface b_2 {
}
