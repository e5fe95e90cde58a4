/*
 * Drives the app under Robolectric from the launcher screen. Each test builds MainActivity, or a
 * section screen from the intent the home screen started. It then checks the intents started, the
 * menu, the ad slot and the analytics events recorded. The home list's rows are found by walking
 * the views under the recycler. The store and interstitial tests control the outcome through
 * Robolectric's package manager and small subclasses of the ad base classes. AdLoader's helpers
 * and Analytics' event list are static and outlive a single test, so resetStatics puts them back
 * after each one.
 */
package com.mivorio.dev468896.app476465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorio.dev468896.app476465.ads.AdPlacement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen, navigation, store link, interstitial timing, ads and analytics, through the
 * app as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * The test's Robolectric application, used for strings, the package manager and the consent
     * and opt-out calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test because one test replaces AdLoader's helpers with setHelpers, and the
     * static events list would otherwise let one test's contains checks pass on another test's
     * events.
     */
    @After
    public void resetStatics() {
        AdLoader.initialize();
        Analytics.events.clear();
    }

    /**
     * setup drives the activity through create, start and resume, so the menu and the list exist
     * before the test reads them.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The rows of the home list (the TextViews under the recycler), in order. */
    private static List<TextView> rows(View view, List<TextView> into) {
        // Depth first, so TextViews come out in layout order; views that are neither text nor
        // groups are skipped.
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static List<TextView> rows(MainActivity home) {
        // Only the recycler is walked, so texts elsewhere on the screen are not counted as rows.
        return rows(home.findViewById(R.id.recycler), new ArrayList<TextView>());
    }

    @Test
    public void launcherListsTheSectionsAndItsMenuSharesAndOpensSettings() {
        MainActivity home = home();
        assertEquals(app.getString(R.string.app_name), home.getTitle().toString());
        List<TextView> rows = rows(home);
        // The row count must equal the length of activity_000_classes, and the first and last
        // titles are those of Gallery60338 and Market57957.
        assertEquals(app.getResources().getStringArray(R.array.activity_000_classes).length, rows.size());
        assertEquals(app.getString(R.string.Gallery60338_activity_title), rows.get(0).getText().toString());
        assertEquals(app.getString(R.string.Market57957_activity_title),
                rows.get(rows.size() - 1).getText().toString());

        ShadowActivity shadow = shadowOf(home);
        assertTrue(shadow.clickMenuItem(R.id.share));
        // The share item starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT; its text must end with the store details path for this package.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertTrue(shadow.clickMenuItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedSectionStartsAtOnceAndUpReturnsHome() {
        MainActivity home = home();
        rows(home).get(0).performClick();
        // The intent is read right after the click, so the section must start directly and not
        // after some later callback.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery60338.class.getName(), started.getComponent().getClassName());

        // The screen is built from the same intent the home screen sent.
        Activity screen = Robolectric.buildActivity(Gallery60338.class, started).setup().get();
        // DISPLAY_HOME_AS_UP is one bit of the display options, so it is tested with a mask.
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Pressing Up both starts MainActivity and finishes the section screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Registers a made-up viewer for ACTION_VIEW on exactly this URI, so that intent resolves from
     * then on.
     */
    private void answer(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void storeLinkFallsBackToTheWebUntilAStoreAppAnswers() {
        String sublink = app.getString(R.string.Market57957_sublink);
        String market = "market://" + sublink;
        // With checkActivities on, starting an intent that no activity answers throws, so the
        // clicks can only start URIs registered through answer.
        shadowOf(app).checkActivities(true);
        answer("http://play.google.com/store/apps/" + sublink);
        MainActivity home = home();
        TextView storeRow = rows(home).get(rows(home).size() - 1);

        // Only the web address is registered at first, so the click opens it.
        storeRow.performClick();
        assertEquals("http://play.google.com/store/apps/" + sublink,
                shadowOf(home).getNextStartedActivity().getDataString());
        answer(market);
        // Once the market URI also answers, the same row opens the market link instead.
        storeRow.performClick();
        assertEquals(market, shadowOf(home).getNextStartedActivity().getDataString());
        // Both Market events must have been recorded by the end of the two clicks, with null
        // standing for the missing part.
        assertTrue(Analytics.events.contains("Market|" + market + "|null"));
        assertTrue(Analytics.events.contains("Market|null|Google Play"));
    }

    /** An interstitial whose timing and display result the test sets; log shows what ran when. */
    static final class TestInterstitial extends InterstitialHelperBase {
        /**
         * timing decides when showAd runs the pending action, and shows is what displayAd reports.
         */
        final AdRunTiming timing;
        final boolean shows;
        final StringBuilder log = new StringBuilder();

        TestInterstitial(AdRunTiming timing, boolean shows) {
            this.timing = timing;
            this.shows = shows;
        }

        @Override protected AdRunTiming getRunTiming() { return timing; }
        /**
         * Each display attempt appends D, so the log shows whether the action ran before or after
         * it.
         */
        @Override protected boolean displayAd(Activity activity) { log.append("D"); return shows; }
        /**
         * Showing is allowed and loading never happens, so only the timing logic shapes the log.
         */
        @Override protected boolean canShow(Activity activity) { return true; }
        @Override protected boolean canLoad(android.content.Context context) { return false; }
        @Override protected void loadAd() { }
        @Override protected boolean isBlocked() { return false; }
    }

    /** Log after showAd | after onAdFailed | after onAdClosed; "A" is the action. */
    private static String run(AdRunTiming timing, boolean shows) {
        // The '|' separators split the log into showAd, onAdFailed and onAdClosed; for example,
        // D||A means the ad displayed during showAd and the action ran only at close.
        final TestInterstitial ad = new TestInterstitial(timing, shows);
        // A null activity is passed because the overrides above never use it.
        ad.showAd(null, () -> ad.log.append("A"));
        ad.log.append('|');
        // The failure and close callbacks are both called in every case, so the log would show if
        // the action ran twice.
        ad.onAdFailed();
        ad.log.append('|');
        ad.onAdClosed();
        return ad.log.toString();
    }

    @Test
    public void interstitialRunsThePendingActionOnceAtTheTimeItsTimingSays() {
        // Each expected log has exactly one A. Before-showing runs it ahead of D and after-showing
        // right after D. On-closed waits for the close, and closed-or-failed runs it at the
        // failure and not again at close. The last case shows that when displayAd reports false,
        // on-closed runs the action at once.
        assertEquals("AD||", run(AdRunTiming.RUN_BEFORE_SHOWING, true));
        assertEquals("DA||", run(AdRunTiming.RUN_AFTER_SHOWING, true));
        assertEquals("D||A", run(AdRunTiming.RUN_ON_CLOSED, true));
        assertEquals("D|A|", run(AdRunTiming.RUN_ON_CLOSED_OR_FAILED, true));
        assertEquals("DA||", run(AdRunTiming.RUN_ON_CLOSED, false));
    }

    /** A content ad helper that places a view tagged with its priority when available. */
    static final class TestAd extends AdHelperBase {
        /**
         * priority is both what getPriority reports and the tag loadInto puts on the added view,
         * so the test can tell which helper filled the slot.
         */
        final int priority;
        final boolean available;

        TestAd(int priority, boolean available) {
            this.priority = priority;
            this.available = available;
        }

        @Override protected boolean isAvailable() { return available; }
        @Override protected boolean canShow(Activity host, View view) { return true; }
        @Override protected int getPriority() { return priority; }

        @Override
        public boolean loadInto(Activity host, ViewGroup view, AdPlacement placement) {
            View ad = new View(host);
            ad.setTag(priority);
            view.addView(ad);
            return true;
        }
    }

    @Test
    public void adSlotStaysEmptyWithTheAppsHelpersAndTakesTheBestAvailableOneOnlyWhileAdsAreOn() {
        MainActivity home = home();
        LinearLayout slot = home.findViewById(R.id.contentAdLayout);
        // With the app's own helpers the slot stays empty here.
        assertEquals(0, slot.getChildCount());

        // The helper with priority 9 is unavailable, so the slot must hold one view from priority
        // 5, the highest among the available helpers.
        AdLoader.setHelpers(new TestAd(1, true), new TestAd(9, false), new TestAd(5, true));
        AdLoader.loadAd(home, slot, AdPlacement.UP);
        assertEquals(1, slot.getChildCount());
        assertEquals(5, slot.getChildAt(0).getTag());

        // Once ads are disabled, loading again leaves no child at all, so the view added earlier
        // is removed as well.
        AdsManager.disable(home);
        AdLoader.loadAd(home, slot, AdPlacement.UP);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void screenEventsAreRecordedUntilTheUserOptsOutAndTheOptOutHolds() {
        Analytics.trackEvent("Photo", "Set picture as", "a.jpg");
        // Events are stored as category|action|label strings.
        assertTrue(Analytics.events.contains("Photo|Set picture as|a.jpg"));
        Analytics.disable(app);
        // After Analytics.disable, trackEvent records nothing, and a missing label would have
        // appeared as null.
        Analytics.trackEvent("Photo", "Set as wallpaper");
        assertFalse(Analytics.events.contains("Photo|Set as wallpaper|null"));

        // Withdrawing consent opts out of analytics and turns ads off. Granting it again turns ads
        // back on, but the event is still not recorded.
        MivorioApplication.updateConsent(app, false);
        assertTrue(AnalyticsUtils.isOptedOut(app));
        assertFalse(AdsManager.isEnabled(app));
        MivorioApplication.updateConsent(app, true);
        assertTrue(AdsManager.isEnabled(app));
        Analytics.trackEvent("Photo", "Set as wallpaper");
        assertFalse(Analytics.events.contains("Photo|Set as wallpaper|null"));
    }
}
