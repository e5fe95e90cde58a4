/*
 * Checks the settings screen, the handling of opened notifications and the ad consent form in
 * Robolectric, starting from the real home activity so the menu wiring is tested as well. Each
 * settings test gets to SettingsActivity through the Intent that the home screen's menu click
 * records. It finds rows by their visible title text, toggles them with performClick, and then
 * checks the checkbox, the stored preference and static state held elsewhere. The consent tests
 * read the consentForm and personalizedAds fields on the MivorioApplication instance. The After
 * hook clears underAgeOfConsent on the ConsentInformation instance so that one test's setting
 * cannot reach the next.
 */
package com.mivorio.dev468896.app476465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.onesignal.bn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings screen, opened push notifications and the ad consent form, through the app as
 * MivorioApplication and the home screen join them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MivorioApplication app() {
        // The cast assumes the manifest's application class is MivorioApplication, and it throws
        // ClassCastException otherwise.
        return (MivorioApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void resetConsentCheck() {
        // Runs after every test because consentForm_checkSayingNoOrAnErrorMeansNonPersonalized
        // sets this flag to true, which would stop the form from showing in later tests.
        ConsentInformation.getInstance(app()).underAgeOfConsent = false;
    }

    /** Opens settings from the home screen's options menu, as a user does. */
    private Activity openSettings() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.settings);
        // The shadow records the Intent from the menu handler instead of launching it; if no
        // Intent was recorded, next is null and the following line throws.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded Intent so any extras set by the home screen
        // reach the settings screen.
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches after
     * toString, so styled text still matches; returns null when nothing matches.
     */
    private static TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row whose title is the string resource. */
    private static View row(Activity activity, int titleRes) {
        TextView title = findText(activity.getWindow().getDecorView(), activity.getString(titleRes));
        // Assumes the title sits two levels below the clickable row, as in the platform preference
        // layout; if the title is missing, title is null and this throws.
        return (View) title.getParent().getParent();
    }

    private static boolean ticked(View row) {
        // android.R.id.checkbox is the id of the widget in the platform CheckBoxPreference layout,
        // so this reads the row's visible ticked state.
        return ((CheckBox) row.findViewById(android.R.id.checkbox)).isChecked();
    }

    @Test
    public void notificationRow_storesAndReappliesToPushClient() {
        Activity settings = openSettings();
        View vibrate = row(settings, R.string.pref_notification_vibrate_title);
        assertTrue(ticked(vibrate));
        // The row starts ticked and bn.vibrate is already true, so the stored value has been
        // applied at startup.
        assertTrue(bn.vibrate);
        // Notification titles wrap; the plain analytics row keeps one line.
        assertNotEquals(1, ((TextView) vibrate.findViewById(android.R.id.title)).getMaxLines());
        assertEquals(1, ((TextView) row(settings, R.string.pref_enable_analytics_title)
                .findViewById(android.R.id.title)).getMaxLines());

        vibrate.performClick();

        assertFalse(ticked(vibrate));
        assertFalse(bn.vibrate);
        // Only vibrate changes; the other bn flags stay true, which shows the click reapplies the
        // full set and not just one value.
        assertTrue(bn.subscribed);
        assertTrue(bn.sound);
        // The default of true in getBoolean means only a stored false passes, which proves the
        // click wrote the key.
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(settings)
                .getBoolean("notification_vibrate", true));
    }

    @Test
    public void analyticsRow_optOutTurnsAdsAndAnalyticsOffAndLocksTheRow() {
        Activity settings = openSettings();
        View analytics = row(settings, R.string.pref_enable_analytics_title);
        assertTrue(ticked(analytics));

        analytics.performClick();

        assertFalse(ticked(analytics));
        assertFalse(AdsManager.isEnabled(settings));
        // A default of true again means the assertion passes only if the opt-out stored an
        // explicit false.
        assertFalse(Analytics.prefs(settings).getBoolean(Analytics.KEY_ENABLED, true));
        assertTrue(AnalyticsUtils.isOptedOut(settings));

        // Shown again after the opt-out: unticked even if the stored value says otherwise, and locked.
        android.preference.PreferenceManager.getDefaultSharedPreferences(settings).edit()
                .putBoolean("enable_analytics", true).commit();
        // The preference was forced back to true just before, so an unticked row here proves the
        // display follows the opt-out and not the stored value.
        Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View locked = row(again, R.string.pref_enable_analytics_title);
        assertFalse(ticked(locked));
        locked.performClick();
        // Clicking the locked row leaves it unticked and ads stay off.
        assertFalse(ticked(locked));
        assertFalse(AdsManager.isEnabled(again));
    }

    @Test
    public void openedNotification_opensBrowserOrNamedScreen() {
        // A web URL with false as the second argument is expected to start an ACTION_VIEW Intent
        // from the application context, which is why the application's shadow is queried.
        bn.openNotification("https://example.com/news", false);
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/news"), browser.getData());

        // The name after the custom scheme is lowercase and still resolves to the Gallery60338
        // class.
        bn.openNotification("mivorio://gallery60338", false);
        assertEquals(Gallery60338.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedNotification_otherwiseBringsAppUpUnlessInFocus() {
        // An unknown screen name falls back to starting MainActivity.
        bn.openNotification("mivorio://NoSuchScreen", false);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        bn.openNotification(null, true);
        // With no URL and true as the second argument, nothing is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void consentForm_shownOnFirstScreenAndAnswerSetsPersonalizedAds() {
        // Setting up the home screen is all it takes to show the form; the test makes no other
        // call.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = app().consentForm.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // The dialog's button is found by its visible label, and clicking it must close the dialog
        // and turn on personalized ads.
        findText(dialog.getWindow().getDecorView(), "Personalised ads").performClick();

        assertFalse(dialog.isShowing());
        assertTrue(app().personalizedAds);
    }

    @Test
    public void consentForm_checkSayingNoOrAnErrorMeansNonPersonalized() {
        // With the under-age flag set, the form must not show and ads must be non-personalized;
        // personalizedAds is set to true first so the test proves it was actively cleared.
        ConsentInformation.getInstance(app()).underAgeOfConsent = true;
        app().personalizedAds = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(app().consentForm.dialog.isShowing());
        assertFalse(app().personalizedAds);

        app().personalizedAds = true;
        // A fresh form with its own MivorioConsentListener is loaded directly, and after load()
        // personalizedAds must again be false even though it was set to true just before.
        app().consentForm = new ConsentForm(app(), new MivorioConsentListener(app()));
        app().consentForm.load();
        assertFalse(app().personalizedAds);
    }
}
