/*
 * Checks each web screen in SCREENS as a user would see it, by building the activity and calling
 * its WebViewClient, WebChromeClient and DownloadListener directly. Robolectric's WebView loads
 * nothing, so getLastLoadedUrl and the history pushed into the shadow stand in for what was
 * displayed. Links go through shouldOverrideUrlLoading: a true result means the screen handled the
 * link itself, usually by starting an Intent that the activity's shadow records. Loop tests run
 * the same steps on every screen, so each screen must handle links, errors, refresh, Back and
 * recreation the same way.
 */
package com.mivorio.dev468896.app476465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

/**
 * The web screens (Html104092, the three archives, Website362182) as a user meets them: start
 * pages, NAVIGATION_PAGE, links handed to other apps, internal links, downloads, the offline
 * dialog, refresh, back and state. Robolectric's WebView loads nothing, so pages are followed
 * through the screens' own WebViewClient callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Name of the extra that carries a page path; each screen adds it to its own asset folder.
     */
    private static final String NAV = "com.mivorio.dev468896.app476465.NAVIGATION_PAGE";
    /**
     * Every screen except Website362182 starts from a bundled index.html; Website362182 starts
     * from an https page.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            Html104092.class, Htmlarchive_1585140005_dd5332cd55.class,
            Htmlarchive_1614394764_18ae560dad.class, Htmlarchive_1615812846_322f6c88b4.class,
            Website362182.class);
    /** Link, the action it is started with, the toast when no app takes it. */
    private static final String[][] LINKS = {
            {"tel:+6221000000", Intent.ACTION_DIAL, "No dialer app is available."},
            {"sms:+6221000000", Intent.ACTION_SENDTO, "No app found to open the link."},
            {"smsto:+6221000000", Intent.ACTION_SENDTO, "No app found to open the link."},
            {"mailto:info@example.com", Intent.ACTION_VIEW, "No email app is configured."},
            {"geo:-6.2,106.8", Intent.ACTION_VIEW, "No app found to open the map location."},
            {"market://details?id=com.example", Intent.ACTION_VIEW, "No app found to open the store link."},
            {"vnd.youtube:abc123", Intent.ACTION_VIEW, "No app found to open the link."},
    };

    private static Activity start(Class<? extends Activity> type, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null page leaves the extra out, so the screen loads its default start page.
        if (page != null) {
            intent.putExtra(NAV, page);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView view(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf(view(activity));
    }

    private static WebViewClient client(Activity activity) {
        return web(activity).getWebViewClient();
    }

    private static boolean follow(Activity activity, String url) {
        // The client is called directly because nothing navigates in Robolectric; true means the
        // screen handled the URL itself, false means the WebView should load it.
        return client(activity).shouldOverrideUrlLoading(view(activity), url);
    }

    private static String bundled(Class<?> type, String page) {
        return "file:///android_asset/" + type.getSimpleName() + page;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachScreenLoadsItsStartPageAndRefusesLocation() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            Activity activity = start(type, null);
            String url = web(activity).getLastLoadedUrl();
            if (type == Website362182.class) {
                assertTrue(url, url.startsWith("https://"));
            } else {
                assertEquals(bundled(type, "/index.html"), url);
                // Opening the asset proves the start page exists in the APK assets; if it is
                // missing, an IOException fails the test.
                activity.getAssets().open(type.getSimpleName() + "/index.html").close();
            }
            // A one-element array lets the lambda write the answer; it starts at true, so only an
            // explicit refusal from the screen passes.
            boolean[] answer = {true};
            web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                    (origin, allow, retain) -> answer[0] = allow);
            assertFalse(type.getSimpleName(), answer[0]);
        }
    }

    @Test
    public void navigationPageLoadsThatPageAndDotDotIsRefused() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            Activity activity = start(type, "/sub/lesson.html");
            // The page path is added directly after the screen's asset folder name.
            assertEquals(bundled(type, "/sub/lesson.html"), web(activity).getLastLoadedUrl());
        }
        // Proves the target of the ".." path below is a real asset, so a refusal cannot come from
        // a missing file.
        app().getAssets().open("Html104092/sub/lesson.html").close();
        // The two screens that check ".." fall back to their configured page.
        for (Class<? extends Activity> type : Arrays.asList(
                Htmlarchive_1614394764_18ae560dad.class, Website362182.class)) {
            // This path tries to climb out of the screen's own folder into another screen's
            // assets.
            Activity activity = start(type, "/../Html104092/index.html");
            String url = web(activity).getLastLoadedUrl();
            assertFalse(url, url.contains(".."));
            // start(type, null) builds a second activity only to read the configured page string,
            // which is the URL expected after the refusal.
            assertEquals(start(type, null).getString(type == Website362182.class
                    ? R.string.Website362182_webview_content
                    : R.string.Htmlarchive_1614394764_18ae560dad_webview_content), url);
        }
    }

    @Test
    public void linksStartTheirAppsAndBlankRetriesTheLastOne() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity activity = start(type, null);
            for (String[] link : LINKS) {
                assertTrue(link[0], follow(activity, link[0]));
                // getNextStartedActivity removes the Intent it returns, so each link is checked
                // against its own Intent.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(link[0], link[1], intent.getAction());
                assertEquals(link[0], intent.getDataString());
            }
            follow(activity, "sms:+6221000000?body=Salam%20kenal");
            // The body query parameter is URL-decoded into the sms_body extra, so "Salam%20kenal"
            // arrives as "Salam kenal".
            assertEquals("Salam kenal", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
            // about:blank after a link handed to an app hands it over again
            follow(activity, "about:blank");
            // The last link handed to an app was the sms link above, so about:blank restarts it
            // with ACTION_SENDTO.
            assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
            // a web page loads in place, and about:blank reloads it
            assertFalse(follow(activity, "https://example.com/page.html"));
            assertTrue(follow(activity, "about:blank"));
            assertEquals("https://example.com/page.html", web(activity).getLastLoadedUrl());
            // an internal link opens its screen, whatever the case of the name
            assertTrue(follow(activity, "mivorio://gallery60338"));
            assertEquals(Gallery60338.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void linkWithNoAppShowsItsToast() {
        // With checking on, startActivity throws when no activity resolves the Intent; none are
        // registered, so every link in LINKS fails and the screen must show its toast.
        shadowOf(app()).checkActivities(true);
        for (Class<? extends Activity> type : SCREENS) {
            Activity activity = start(type, null);
            for (String[] link : LINKS) {
                // Clearing toasts stops a toast left from the previous link from satisfying the
                // assertion.
                ShadowToast.reset();
                assertTrue(follow(activity, link[0]));
                assertEquals(type.getSimpleName() + " " + link[0], link[2], ShadowToast.getTextOfLatestToast());
                // A failed start records no Intent.
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
            follow(activity, "mivorio://NoSuchScreen");
            // An unknown internal screen gets a generic toast that includes the link itself.
            assertEquals("Failed to open mivorio://NoSuchScreen", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void internalLinkWithPathOpensThatPageOfTheScreen() {
        Activity activity = start(Html104092.class, null);
        // The part after the screen name becomes the NAV extra of the started Intent, here
        // "/sub/lesson.html".
        follow(activity, "mivorio://Htmlarchive_1614394764_18ae560dad/sub/lesson.html");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("/sub/lesson.html", intent.getStringExtra(NAV));
        // Building the archive screen from that Intent shows that the extra leads to the matching
        // bundled page.
        Activity archive = Robolectric.buildActivity(Htmlarchive_1614394764_18ae560dad.class, intent).setup().get();
        assertEquals(bundled(Htmlarchive_1614394764_18ae560dad.class, "/sub/lesson.html"),
                web(archive).getLastLoadedUrl());
    }

    @Test
    public void downloadGoesToAViewerElseToTheBrowser() throws Exception {
        String pdf = "https://example.com/iqra.pdf";
        ComponentName browser = new ComponentName(app(), "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        // Only an https VIEW handler is registered; no activity handles the application/pdf type.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, filter);
        for (Class<? extends Activity> type : SCREENS) {
            Activity activity = start(type, null);
            // With checking off, the typed Intent starts even with no matching viewer, so the
            // first attempt keeps its MIME type.
            shadowOf(app()).checkActivities(false);
            web(activity).getDownloadListener().onDownloadStart(pdf, "", "", "application/pdf", 10);
            assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
            // With checking on, the typed Intent fails to resolve, and the screen must fall back
            // to a plain VIEW of the URL that the registered browser takes.
            shadowOf(app()).checkActivities(true);
            web(activity).getDownloadListener().onDownloadStart(pdf, "", "", "application/pdf", 10);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The fallback Intent has no type and its data is the download URL.
            assertNull(intent.getType());
            assertEquals(pdf, intent.getDataString());
        }
    }

    @Test
    public void loadingStateRefreshAndOfflineDialogOnlyForMainPageWhileResumed() {
        String page = "https://example.com/page.html";
        for (Class<? extends Activity> type : SCREENS) {
            // The controller is kept so the activity can be paused near the end of the loop.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            Activity activity = controller.get();
            WebView view = view(activity);
            // Running the main looper lets the options menu be created before the refresh item is
            // looked up.
            shadowOf(activity.getMainLooper()).idle();
            MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
            // Clears dialogs from the previous screen in the loop so only this screen's dialog is
            // seen.
            ShadowDialog.reset();
            client(activity).onPageStarted(view, page, null);
            // While a page loads, the refresh item's action view is expanded.
            assertTrue(refresh.isActionViewExpanded());
            client(activity).onReceivedError(view, -2, "offline", "https://example.com/picture.png");
            // An error for a URL other than the page being shown, here an image, produces no
            // dialog.
            assertNull(type.getSimpleName(), ShadowDialog.getLatestDialog());
            client(activity).onReceivedError(view, -2, "offline", page);
            // An error for the page itself blanks the view and shows the offline dialog.
            assertEquals("about:blank", web(activity).getLastLoadedUrl());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            client(activity).onPageStarted(view, "about:blank", null);
            client(activity).onPageFinished(view, "about:blank");
            // Finishing the blank page collapses the refresh item again.
            assertFalse(refresh.isActionViewExpanded());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The positive button's reload is posted, so the looper must run; the failed page is
            // loaded again, not about:blank.
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(page, web(activity).getLastLoadedUrl());
            // refresh reloads the page, not the blank one
            view.loadUrl("about:blank");
            // Refresh reloads the remembered page even though the last URL loaded was about:blank.
            shadowOf(activity).clickMenuItem(R.id.refresh);
            assertEquals(page, web(activity).getLastLoadedUrl());
            // paused: the page is blanked but no dialog is shown
            controller.pause();
            ShadowDialog.reset();
            client(activity).onReceivedError(view, -2, "offline", page);
            assertEquals("about:blank", web(activity).getLastLoadedUrl());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void backWalksHistoryStateSurvivesRecreationAndBackOutlivesRenderer() {
        for (Class<? extends Activity> type : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            Activity activity = controller.get();
            web(activity).pushEntryToHistory(bundled(type, "/index.html"));
            // The shadow history now ends at page2, which is the current entry.
            web(activity).pushEntryToHistory(bundled(type, "/page2.html"));
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // Back is consumed and moves to index.html.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(bundled(type, "/index.html"), view(activity).getUrl());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // The second Back at the first entry does not call goBack, so goBack was called only
            // once over both presses.
            assertEquals(1, web(activity).getGoBackInvocations());

            web(activity).pushEntryToHistory(bundled(type, "/sub/lesson.html"));
            // recreate saves and restores instance state; the restored screen must show and reload
            // the last history entry instead of its start page.
            Activity recreated = controller.recreate().get();
            assertEquals(bundled(type, "/sub/lesson.html"), view(recreated).getUrl());
            assertEquals(bundled(type, "/sub/lesson.html"), web(recreated).getLastLoadedUrl());

            // Once the renderer is gone and the view dropped, Back falls through to the activity.
            client(recreated).onRenderProcessGone(view(recreated), null);
            // The null detail is passed straight to the client; after it, the key event must still
            // be handled without touching the dropped view.
            assertTrue(recreated.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        }
    }
}
