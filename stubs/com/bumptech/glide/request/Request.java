// Stand-in for Glide's Request, written from its callers in this app.
package com.bumptech.glide.request;

/**
 * A load request kept with the view holder that asked for it.
 */
public interface Request {
}
