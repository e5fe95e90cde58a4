package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import youtube.YouTubeApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (the host) the way the launcher does, prints the screen's title
 * and the texts it shows, and writes a PNG of it to target/screen-<name>.png. Not a test: the
 * README's start command runs it by name (-Dtest=AppStart); -Dscreen=<class name> starts that
 * screen instead of the launcher. The YouTube Data API stand-in (stubs/youtube) is started and
 * the app pointed at it by its settings; the services a screen starts run before the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        Class<? extends Activity> type = Class.forName(
                getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class);
        String port = String.valueOf(YouTubeApiStandIn.start(0, new File("stubs/youtube/videos.json"))
                .getAddress().getPort());
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + port + "/youtube/v3/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        Intent service;
        while ((service = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildIntentService(YouTubeService.class, service).create().get().onHandleIntent(service);
        }
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Title: " + activity.getTitle());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen-" + screen + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
