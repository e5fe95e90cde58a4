package com.mivorio.dev468896.app476465;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * This loader will load the bitmap into the view, provided the view tag is equal to the tag provided in the constructor. It will also null out the view tag.
 */
@SuppressWarnings("WeakerAccess")
public final class PhotoViewTagLoader implements ImageLoader.BitmapCallback {

    private final SoftReference<PhotoView> viewRef;
    private final String tag;

    public PhotoViewTagLoader(PhotoView view, String tag) {
        // A soft reference lets the view be collected while the load is still pending.
        viewRef = new SoftReference<>(view);
        this.tag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoView view = viewRef.get();
        if (view != null) {
            Object viewTag = view.getTag();
            if (viewTag != null && viewTag instanceof String) {
                String text = (String) viewTag;
                // Applies the bitmap only while the view tag still matches, ignoring case, then
                // clears the tag so later loads are refused.
                if (!(text != null && !text.equalsIgnoreCase(tag))) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}
