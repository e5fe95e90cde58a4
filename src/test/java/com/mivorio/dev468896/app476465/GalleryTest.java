/*
 * Checks a gallery screen and its image loading under Robolectric with legacy graphics. Pages are
 * taken from the pager's adapter as PhotoViewerFragment views. Photos arrive from a loader thread
 * whose results are posted to the main looper, so the tests poll and idle that looper until a
 * drawable appears. BitmapUtils keeps its decode limits in statics that the loader sets, so they
 * are cleared before each test. Assertions read the sizes and pixels of the bundled photo assets.
 */
package com.mivorio.dev468896.app476465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.util.Arrays;

/** Browsing a gallery, image loading, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class GalleryTest {
    /**
     * The first photo of the third gallery folder; it decodes to 96x64 and is red at its centre
     * (48, 32).
     */
    private static final String PHOTO_1 = "Gallery60338/gallery_3/photo_1.png";
    /**
     * Compared with getPixel, which returns ARGB ints, so the alpha byte is part of each value.
     */
    private static final int RED = 0xFFD32F2F;
    private static final int GREEN = 0xFF388E3C;

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearDecodeLimit() {
        // decodeKeepsBothSidesWithinTheLimits relies on this reset to see the loader's first
        // decode set both limits; without it, a value from an earlier test would remain.
        BitmapUtils.maxWidth = BitmapUtils.maxHeight = 0;
    }

    private static View page(Gallery60338 activity, int position) {
        // The fragment the adapter gives for that position; its view holds the page's title,
        // caption and photo.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, position)).getView();
    }

    /** Runs the loader thread's posted results on the main thread until the view has a photo. */
    private static Bitmap awaitPhoto(PhotoView photo) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, give the loader thread time; each idle
        // runs the callbacks it posted to the main thread.
        for (int i = 0; i < 250 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("photo drawn", photo.getDrawable());
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, long down, long time, float x) {
        // y stays at 100 and meta state at 0, so only x moves, and all events share the down time
        // to form one gesture.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void browsesPagesBySwipeWithTheirPhotos() throws Exception {
        Gallery60338 activity = Robolectric.buildActivity(Gallery60338.class).setup().get();
        PhotoViewPager pager = activity.pager;
        assertEquals("Photo Gallery 1", activity.getTitle().toString());
        // Gallery 1 holds three photos, and the pager opens on the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        View first = page(activity, 0);
        assertEquals("Gallery 1, photo 1", ((TextView) first.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A red circle.", ((TextView) first.findViewById(R.id.photo_caption)).getText().toString());
        // Captions start hidden (the first commit's switch).
        assertEquals(View.GONE, first.findViewById(R.id.photo_caption_layout).getVisibility());
        Bitmap shown = awaitPhoto((PhotoView) first.findViewById(R.id.photo));
        // The full 96-pixel width shows the screen-size limit did not shrink this photo.
        assertEquals(96, shown.getWidth());
        assertEquals(RED, shown.getPixel(48, 32));

        // A leftward swipe over most of the width moves to the next page; the screen's listener
        // drops the pager's pending jump when the page is selected.
        int width = pager.getWidth();
        long down = SystemClock.uptimeMillis();
        // The finger travels leftward from 90% to 10% of the width in 300 ms, and the final UP
        // lets the pager settle on the next page.
        touch(pager, MotionEvent.ACTION_DOWN, down, down, width * 0.9f);
        touch(pager, MotionEvent.ACTION_MOVE, down, down + 100, width * 0.6f);
        touch(pager, MotionEvent.ACTION_MOVE, down, down + 200, width * 0.2f);
        touch(pager, MotionEvent.ACTION_UP, down, down + 300, width * 0.1f);
        assertEquals(1, pager.getCurrentItem());
        assertNull(pager.pendingItem);
        // The second page's view is made on request, and it shows the green photo.
        Bitmap second = awaitPhoto((PhotoView) page(activity, 1).findViewById(R.id.photo));
        assertEquals(GREEN, second.getPixel(48, 32));
    }

    @Test
    public void captionStateAndReceiverKeptOverRecreation() {
        ActivityController<Gallery60338> controller = Robolectric.buildActivity(Gallery60338.class).setup();
        // Hidden captions stay hidden: the saved "CaptionState" wins over the restore default.
        controller.recreate();
        assertEquals(View.GONE, page(controller.get(), 0).findViewById(R.id.photo_caption_layout).getVisibility());

        // Selecting the captions item shows the captions on the current page.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.photo_caption_layout).getVisibility());
        controller.recreate();
        // After recreation, page 1 shows captions too, so the restored state reaches pages beyond
        // the one that was open.
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.photo_caption_layout).getVisibility());
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.photo_caption_layout).getVisibility());

        // Each screen registers its wallpaper receiver once and drops it when destroyed.
        assertEquals(1, wallpaperReceivers());
        // The count was still 1 after two recreations, so earlier instances had dropped their
        // receivers; destroying the last one must bring it to 0.
        controller.pause().stop().destroy();
        assertEquals(0, wallpaperReceivers());
    }

    @Test
    public void shareWithNoChooserStartsNothing() {
        // Sharing is off, so each screen's chooser is null.
        for (Class<? extends Activity> type : Arrays.asList(Gallery60341.class, Gallery60342.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // true means the item counts as handled even though no intent is started.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * Counts every receiver registered with the application whose filter includes
     * ACTION_WALLPAPER_CHANGED, whatever other actions it lists.
     */
    private static int wallpaperReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_WALLPAPER_CHANGED)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loaderSetsPhotoOnlyWhileViewTagMatches() throws Exception {
        ImageLoader loader = ImageLoader.create(context);
        PhotoView kept = new PhotoView(context);
        PhotoView reused = new PhotoView(context);
        // load tags each view with the path it wants, and the loader compares that tag when the
        // bitmap arrives.
        PhotoViewerFragment.load(loader, kept, PHOTO_1);
        PhotoViewerFragment.load(loader, reused, PHOTO_1);
        // The second view is given another page before its bitmap arrives.
        reused.setTag("Gallery60338/gallery_3/photo_2.png");
        assertEquals(RED, awaitPhoto(kept).getPixel(48, 32));
        // Setting the bitmap clears the tag, so a null tag marks a view that has been filled.
        assertNull(kept.getTag());
        // One more idle delivers any result still queued for the reused view, which must be
        // dropped because its tag now names photo_2.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reused.getDrawable());

        // The match ignores case, and once a bitmap is set the cleared tag refuses later ones.
        BitmapDrawable first = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        BitmapDrawable late = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        reused.setTag("GALLERY/photo.PNG");
        // The loader is built directly, with a path that differs from the tag only in case.
        PhotoViewTagLoader tagLoader = new PhotoViewTagLoader(reused, "gallery/photo.png");
        tagLoader.onBitmapLoaded(first);
        // The first call matches and clears the tag, so the second finds no tag and leaves the
        // first drawable in place.
        tagLoader.onBitmapLoaded(late);
        assertSame(first, reused.getDrawable());
    }

    @Test
    public void decodeKeepsBothSidesWithinTheLimits() throws Exception {
        // 96x64 sampled by 4 is the first power of two bringing both sides within 40.
        try (InputStream in = context.getAssets().open(PHOTO_1)) {
            // At sample 2 the width would still be 48, over 40; at 4 it is 24 and the height 16.
            Bitmap bitmap = BitmapUtils.decodeStream(in, 40, 40);
            assertEquals(24, bitmap.getWidth());
            assertEquals(16, bitmap.getHeight());
        }
        try (InputStream in = context.getAssets().open(PHOTO_1)) {
            // Limits of 0 decode at full size.
            assertEquals(96, BitmapUtils.decodeStream(in, 0, 0).getWidth());
        }

        // The loader's first decode takes the screen size as its limit.
        PhotoView photo = new PhotoView(context);
        // A fresh loader's first decode stores the screen size, the same single value for both
        // limits.
        PhotoViewerFragment.load(ImageLoader.create(context), photo, PHOTO_1);
        awaitPhoto(photo);
        assertEquals(ScreenUtils.getScreenSize(), BitmapUtils.getMaxWidth());
        assertEquals(ScreenUtils.getScreenSize(), BitmapUtils.getMaxHeight());
    }
}
