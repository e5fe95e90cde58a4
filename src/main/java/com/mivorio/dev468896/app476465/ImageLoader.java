/*
 * Loads bitmaps from the app's assets for queued requests and hands them to callbacks. A
 * QueueProcessor drains pendingRequests under its own lock. It serves cached bitmaps directly, and
 * otherwise decodes the asset, stores the result in the soft-reference cache and then notifies.
 * Callbacks are posted through a Handler created with the loader, so they run on that Handler's
 * looper thread and not on the worker. The context is held weakly, so requests handled after it
 * has been collected are dropped without a callback.
 */
package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads images from the application's assets on a background thread and keeps them in a cache
 */
public class ImageLoader {
	private static final String TAG = "com.mivorio.dev468896.app476465.ab";

	private final Handler handler = new Handler();

	final class QueueProcessor implements Runnable {
		@Override
		public final void run() {
			synchronized (QueueProcessor.this) {
				while (pendingRequests.size() > 0) {
					final ImageRequest request = pendingRequests.remove(0);
					// A null entry ends the whole run and leaves any later requests queued.
					if (request == null) {
						return;
					}
					// The collector can clear a soft reference, so a key may be present with no
					// bitmap; such entries fall through and the asset is decoded again.
					if (cache.contains(request.url) && cache.get(request.url) != null) {
						handler.post(new Runnable() {
							@Override
							public final void run() {
								if (request.listener != null) {
									// The bitmap is fetched again on the handler thread because it
									// may have been reclaimed since the check; in that case no
									// callback is made.
									Bitmap bitmap = cache.get(request.url);
									if (bitmap != null) {
										request.listener.onBitmapLoaded(new BitmapDrawable(bitmap));
									}
								}
							}
						});
						continue;
					}
					Context context = (contextRef != null) ? contextRef.get() : null;
					if (context != null) {
						// An IOException from opening, decoding or closing is swallowed, so a
						// failed request gets no callback.
						try {
							InputStream stream = context.getResources().getAssets().open(request.url);
							try {
								// The decode bound is taken from the screen size once, only while
								// no maximum is set and only if the screen size is positive.
								if (!BitmapUtils.hasMaxSize()) {
									int screenSize = ScreenUtils.getScreenSize();
									if (screenSize > 0) {
										BitmapUtils.maxHeight = BitmapUtils.maxWidth = screenSize;
									}
								}
								final Bitmap bitmap = BitmapUtils.decodeStream(stream, BitmapUtils.getMaxWidth(), BitmapUtils.getMaxHeight());
								if (bitmap != null) {
									cache.put(request.url, bitmap);
									final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
									handler.post(new Runnable() {
										@Override
										public final void run() {
											if (request.listener != null) {
												request.listener.onBitmapLoaded(drawable);
											}
										}
									});
								}
							} finally {
								stream.close();
							}
						} catch (IOException e) { }
					}
				}
			}
		}
	}
	final QueueProcessor queueProcessor = new QueueProcessor();

	private WeakReference<Context> contextRef = null;

	Thread loaderThread = new Thread(queueProcessor);

	final ImageCache cache;
	final ArrayList<ImageRequest> pendingRequests;

	final class ImageRequest {
		final String url;
		final BitmapCallback listener;

		public ImageRequest(String url, BitmapCallback listener) {
			this.url = url;
			this.listener = listener;
		}
	}

	private ImageLoader(ImageCache cache, Context context) {
		this.cache = cache;
		pendingRequests = new ArrayList<ImageRequest>();
		contextRef = new WeakReference<Context>(context);
	}
	public static ImageLoader create(Context context) {
		return new ImageLoader(new MemoryImageCache(), context);
	}

	/**
	 * Interface that must be implemented to be notified when an image is loaded
	 */
	public interface BitmapCallback {
		/**
		 * Notifies the listener that the image has been loaded
		 *
		 * @param drawable BitmapDrawable for the loaded image
		 */
		void onBitmapLoaded(BitmapDrawable drawable);
	}

	protected interface ImageCache {
		boolean contains(String key);
		void put(String key, Bitmap bitmap);
		Bitmap get(String key);
	}

	/**
	 * Simple implementation of {@link ImageCache} that keeps the references to
	 * all the cached items using SoftRefereces, so that those can be
	 * garbage-collected if needed
	 */
	protected static final class MemoryImageCache implements ImageCache {
		private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

		public MemoryImageCache() { }

		@Override
		public final synchronized Bitmap get(String key) {
			// Expects the key to be present, as the processor checks contains first; returns null
			// once the bitmap has been reclaimed.
			return map.get(key).get();
		}

		@Override
		public final synchronized void put(String key, Bitmap bitmap) {
			map.put(key, new SoftReference<Bitmap>(bitmap));
		}

		@Override
		public final synchronized boolean contains(String key) {
			return map.containsKey(key);
		}
	}
}
