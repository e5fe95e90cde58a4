// Stand-in for Glide's GlideAnimation (shrunk name f.a.c), written from its callers in this app.
package com.bumptech.glide.f.a;

/**
 * The transition shown when a resource arrives at a target.
 */
public interface c {
}
