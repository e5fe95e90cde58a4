/*
 * Tests smaller parts in isolation under Robolectric with legacy graphics. It covers the palette
 * decoder, encoder and target built around Glide's bitmap decoder, and the bounded ad and swatch
 * collections and the pools that hand them out. It also covers measuring in AspectRatioImageView
 * and ColumnGridLayoutManager, UrlChecker against a local HTTP server, and the audio broadcast
 * receiver seen through InterstitialHelperBase's statics. Test images are two-colour PNGs drawn
 * with Java's ImageIO, so the expected colours are known in advance.
 */
package com.mivorio.dev468896.app476465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.d.b;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.SimpleResource;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Palette pieces, collections and pools, view helpers and small parts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PartsTest {

    /**
     * Two clearly different colours, so the decoded result should have exactly two entries to
     * check.
     */
    private static final int RED = Color.rgb(230, 20, 20);
    private static final int SLATE = Color.rgb(60, 70, 80);

    /** An 8x8 PNG, left half RED, right half SLATE. */
    private static byte[] png() throws IOException {
        // PNG is lossless and the image has an alpha channel, so the decoded pixels keep exactly
        // RED and SLATE.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                image.setRGB(x, y, x < 4 ? RED : SLATE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Wraps the bitmap decoder of the running Glide instance, so images decode with
     * GlideConfiguration's settings. The serialized decoder reads the format the encoder writes,
     * which starts with a zero byte.
     */
    private static PaletteDecoder decoder() {
        return new PaletteDecoder(new PaletteSerializedDecoder(),
                Glide.get(RuntimeEnvironment.getApplication()).bitmapDecoder());
    }

    /**
     * Collects each entry's a value in list order, so two results can be compared as lists.
     */
    private static List<Integer> colours(b palette) {
        List<Integer> result = new ArrayList<>();
        for (b.d swatch : palette.a) {
            result.add(swatch.a);
        }
        return result;
    }

    @Test
    public void imageDecodesToPaletteWithOwnTargetsAndRoundTripsThroughEncoder() throws Exception {
        // GlideConfiguration is applied when Glide starts: images decode as ARGB_8888, not RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, Glide.get(RuntimeEnvironment.getApplication()).bitmapDecoder()
                .a(new ByteArrayInputStream(png()), 8, 8).a().getConfig());

        b palette = (b) decoder().a(new ByteArrayInputStream(png()), 8, 8).a();
        // Two colours in the image give two entries, and the SECOND and FIFTH targets pick RED and
        // SLATE.
        assertEquals(2, palette.a.size());
        assertTrue(colours(palette).contains(RED) && colours(palette).contains(SLATE));
        assertEquals(RED, palette.b.get(PaletteTargets.SECOND).a);
        assertEquals(SLATE, palette.b.get(PaletteTargets.FIFTH).a);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The encoder reports success by returning true.
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).a(new SimpleResource<>(palette), out));
        byte[] stored = out.toByteArray();
        // The stored bytes start with 0, the marker that sends them to the serialized decoder
        // rather than the bitmap decoder.
        assertEquals(0, stored[0]);
        // A stream without mark support is wrapped before the marker is peeked.
        InputStream unmarked = new ByteArrayInputStream(stored) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        b read = (b) decoder().a(unmarked, 0, 0).a();
        // Read back, the entries keep their colours and order, and SECOND still picks RED.
        assertEquals(colours(palette), colours(read));
        assertEquals(RED, read.b.get(PaletteTargets.SECOND).a);
    }

    @Test
    public void paletteErrorsAreReported() {
        try {
            // The zero first byte selects the stored format, but the bytes after it cannot be
            // read. The failure must surface as an IOException with this message.
            decoder().a(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}), 0, 0);
            fail("a zero marker followed by no palette must not decode");
        } catch (IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
        // Every write fails, and the encoder must return false instead of throwing.
        OutputStream broken = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        // A one-pixel bitmap is enough to build an object for the encoder to write.
        b palette = new b.a(Bitmap.createBitmap(new int[] {RED}, 1, 1, Bitmap.Config.ARGB_8888)).b();
        assertFalse(new PaletteEncoder(new PaletteSerializedEncoder()).a(new SimpleResource<>(palette), broken));
    }

    @Test
    public void paletteTargetHandsPaletteToListenerAndChecksSizes() throws Exception {
        final List<Object> seen = new ArrayList<>();
        PaletteListener listener = new PaletteListener() {
            @Override
            public void onSwatch(b palette) {
                seen.add(palette);
            }

            @Override
            public void onSwatchSelected(b palette, int swatch) {
            }
        };
        PaletteTargetImpl target = new PaletteTargetImpl(listener);
        // The size callback is answered before any result is delivered, with Integer.MIN_VALUE for
        // both width and height.
        target.a((w, h) -> seen.add(w + "x" + h));
        b palette = new b.a(Bitmap.createBitmap(new int[] {RED}, 1, 1, Bitmap.Config.ARGB_8888)).b();
        // A result delivered with a null second argument reaches onSwatch as the same object,
        // after the size entry in seen.
        target.a(palette, null);
        assertEquals(Integer.MIN_VALUE + "x" + Integer.MIN_VALUE, seen.get(0));
        assertSame(palette, seen.get(1));
    }

    @Test
    public void collectionsBoundAndCompareByContent() {
        // Capacity 3 allows positions 0 to 2, so puts at 3 and -1 are ignored. Size ends at 2
        // after putting at 1, and putting null at 2 does not raise it.
        AdArray ads = new AdArray(3);
        AdItem item = new AdItem(null);
        ads.put(3, item);
        ads.put(-1, item);
        assertNull(ads.get(3));
        ads.put(1, item);
        ads.put(2, null);
        assertEquals(2, ads.size);
        assertNull(ads.get(2));
        AdArray same = new AdArray(3);
        same.put(1, item);
        // Equality and hash compare contents: both hold the same item at position 1 only, and
        // adding position 0 makes them differ.
        assertEquals(ads, same);
        assertEquals(ads.hashCode(), same.hashCode());
        same.put(0, item);
        assertNotEquals(ads, same);

        b palette = new b.a(Bitmap.createBitmap(new int[] {RED}, 1, 1, Bitmap.Config.ARGB_8888)).b();
        SwatchCollection swatches = new SwatchCollection();
        swatches.set(10, palette);
        swatches.set(4, palette);
        // After setting positions 10 and 4, size is 5 and only position 4 reads back, which is why
        // it equals a collection set only at 4.
        assertEquals(5, swatches.size);
        assertNull(swatches.get(5));
        assertSame(palette, swatches.get(4));
        SwatchCollection other = new SwatchCollection();
        other.set(4, palette);
        assertEquals(swatches, other);
        assertEquals(swatches.hashCode(), other.hashCode());
        other.set(0, palette);
        assertNotEquals(swatches, other);
    }

    @Test
    public void poolsHandOutKeepAndRecycleElements() {
        AdArrayPool ads = new AdArrayPool();
        // getElement makes an array the first time a position is asked for, and different
        // positions get different arrays.
        AdArray first = ads.getElement(9);
        AdItem item = new AdItem(null);
        first.put(9, item);
        assertSame(item, first.get(9));
        assertNotSame(first, ads.getElement(2));
        // Growing the pool keeps the array already handed out for position 9, and a position
        // beyond the first requests still gets an element.
        ads.ensureCapacity(23, 0);
        assertSame(first, ads.getElement(9));
        assertNotNull(ads.getElement(29));

        // Ring mode: 20 positions share 10 slots; taking a slot for another position recycles it.
        SwatchPoolAdapter swatches = new SwatchPoolAdapter();
        // Positions 3 and 13 land in the same slot.
        swatches.ensureCapacity(2, 20);
        SwatchCollection shared = (SwatchCollection) swatches.getElement(3);
        shared.set(0, new b.a(Bitmap.createBitmap(new int[] {RED}, 1, 1, Bitmap.Config.ARGB_8888)).b());
        assertEquals(1, shared.size);
        // Asking for 13 returns the same object, cleared: size 0 and the first entry null.
        assertSame(shared, swatches.getElement(13));
        assertEquals(0, shared.size);
        assertNull(shared.swatches[0]);
    }

    @Test
    public void aspectRatioImageViewSizesFromDrawableAndParentLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        int atMost300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);

        AspectRatioImageView widthBased = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectBase, "width").build());
        widthBased.setImageDrawable(drawable);
        widthBased.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), atMost300);
        assertEquals(300, widthBased.getMeasuredWidth());
        assertEquals(150, widthBased.getMeasuredHeight());

        // The limit comes from the parent with id android:id/content at 400x400: width at most 0.5
        // × 400 = 200, height at most 0.25 × 400 = 100. That matches the drawable's 2:1 shape.
        AttributeSet limited = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectBase, "width|height")
                .addAttribute(R.attr.parentView, "@android:id/content")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.25").build();
        AspectRatioImageView fitted = new AspectRatioImageView(activity, limited);
        fitted.setImageDrawable(drawable);
        FrameLayout parent = new FrameLayout(activity);
        // The id must match the parentView attribute for the view to find this parent as its
        // limit.
        parent.setId(android.R.id.content);
        // The parent is given 400x400 layout params but is never measured or laid out itself.
        parent.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        parent.addView(fitted);
        fitted.measure(atMost300, atMost300);
        assertEquals(200, fitted.getMeasuredWidth());
        assertEquals(100, fitted.getMeasuredHeight());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void columnGridAddsColumnsOnWideScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        // 2 is the column count for the upright width.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        activity.setContentView(recycler);
        // Idling lets the layout pass run, so the manager works from the real 640-pixel width.
        shadowOf(Looper.getMainLooper()).idle();
        // 2 columns fit the 360-pixel upright width (180 each); 640 pixels hold 4 of about that width.
        assertEquals(640, recycler.getWidth());
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void urlCheckerSendsHeadAndAcceptsOnly200() throws Exception {
        final List<String> methods = new ArrayList<>();
        // Port 0 picks a free port, which is read back to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            methods.add(exchange.getRequestMethod());
            // Only /ok answers 200; -1 sends the headers with no response body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(UrlChecker.isUrlReachable(base + "/ok"));
            assertFalse(UrlChecker.isUrlReachable(base + "/gone"));
            // One request is made per check, and it uses HEAD.
            assertEquals(2, methods.size());
            assertEquals("HEAD", methods.get(0));
        } finally {
            server.stop(0);
        }
        // An empty string and a malformed URL both give false instead of throwing.
        assertFalse(UrlChecker.isUrlReachable(""));
        assertFalse(UrlChecker.isUrlReachable("not a url"));
    }

    @Test
    public void registeredAudioReceiverClearsWaitOnlyOnPausedWithEmptyKeys() {
        Application app = RuntimeEnvironment.getApplication();
        // Both statics are set first, so the test can see which broadcasts clear them; the item is
        // created from an empty parcel.
        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.lastAudioItem = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        // Neither of these ends the wait: one has the action play, and the other carries Playing.
        app.sendBroadcast(new Intent("play").putExtra("", "Paused"));
        app.sendBroadcast(new Intent("").putExtra("", "Playing"));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialHelperBase.awaitingAudio);
        assertNotNull(InterstitialHelperBase.lastAudioItem);
        // Only a broadcast with an empty action and Paused under the empty key ends the wait.
        app.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.awaitingAudio);
        // The item is read under the same empty key as the state, so no item is recorded.
        assertNull(InterstitialHelperBase.lastAudioItem);
    }
}
