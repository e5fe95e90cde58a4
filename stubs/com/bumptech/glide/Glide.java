// Stand-in for Glide's entry class (its shrunk name is not called by this app), written from its callers in this app.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Glide instance. When it starts it applies every GlideModule the manifest names
 * (application meta-data whose value is "GlideModule") to a builder and keeps the decode format
 * they chose.
 */
public final class Glide {

    private static Glide glide;

    private final DecodeFormat decodeFormat;

    private Glide(GlideBuilder builder) {
        decodeFormat = builder.g;
    }

    /** The one Glide instance, started on first use. */
    public static synchronized Glide get(Context context) {
        if (glide == null) {
            GlideBuilder builder = new GlideBuilder();
            Bundle metaData;
            try {
                metaData = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if ("GlideModule".equals(metaData.get(key))) {
                        try {
                            ((com.bumptech.glide.d.a) Class.forName(key).newInstance()).a(builder);
                        } catch (ReflectiveOperationException ex) {
                            throw new IllegalArgumentException("Cannot create GlideModule " + key, ex);
                        }
                    }
                }
            }
            glide = new Glide(builder);
        }
        return glide;
    }

    /** A decoder of image streams to bitmaps in this Glide's decode format. */
    public e<InputStream, Bitmap> bitmapDecoder() {
        return new e<InputStream, Bitmap>() {
            @Override
            public l<Bitmap> a(InputStream source, int width, int height) throws IOException {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = decodeFormat.config;
                final Bitmap bitmap = BitmapFactory.decodeStream(source, null, options);
                if (bitmap == null) {
                    throw new IOException("Cannot decode image");
                }
                return new l<Bitmap>() {
                    @Override
                    public Bitmap a() {
                        return bitmap;
                    }

                    @Override
                    public void c() {
                        bitmap.recycle();
                    }
                };
            }

            @Override
            public String a() {
                return "StreamBitmapDecoder." + decodeFormat;
            }
        };
    }
}
