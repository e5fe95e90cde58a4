/*
 * Application object that starts app-wide services and tracks whether any activity is visible.
 * Lifecycle callbacks count started activities and tell the static listener when the count moves
 * between 0 and 1. The first resumed activity creates and loads the consent form, whose listener
 * writes personalizedAds back here. updateConsent switches ads and analytics on or off together.
 */
package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;

public class MivorioApplication extends AirBopApplication {
    /**
     * Static and public; while it is null, visibility changes are counted but not reported.
     */
    public static ActivityVisibilityListener activityListener;
    ConsentForm consentForm;
    boolean personalizedAds;
    private static Resources resources;
    /**
     * Number of activities started and not yet stopped.
     */
    public int startedActivityCount = 0;
    private final String placeholder = "null";

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate runs, so classes in
        // secondary dex files can load.
        android.support.multidex.MultiDex.install(this);
    }
    private static Context appContext;

    /**
     * Returns null until onCreate has assigned it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Turning consent off also records the opt-out through the given context; both branches
     * otherwise use appContext.
     */
    static void updateConsent(Context context, boolean consent) {
        if (consent) {
            AdsManager.enable();
            Analytics.enable(appContext);
            return;
        }
        AdsManager.disable(appContext);
        Analytics.disable(appContext);
        Analytics.onOptOut(context);
    }

    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public final void onActivityStarted(Activity activity) {
                MivorioApplication mivorioApplication = MivorioApplication.this;
                mivorioApplication.startedActivityCount++;
                // Only the move from 0 to 1 reports visible. Example: when one activity opens
                // another, the new one starts before the old one stops, so the count goes 1, 2, 1
                // and no event fires.
                if (mivorioApplication.startedActivityCount == 1 && MivorioApplication.activityListener != null) {
                    MivorioApplication.activityListener.onVisibilityChanged(true);
                }
            }

            public final void onActivityResumed(Activity activity) {
                // The form is created once for the app's lifetime, bound to the first activity
                // that resumes.
                if (consentForm == null) {
                    consentForm = new ConsentForm(activity, new MivorioConsentListener(MivorioApplication.this));
                    consentForm.load();
                }
            }

            public final void onActivityPaused(Activity activity) {
            }

            public final void onActivityStopped(Activity activity) {
                MivorioApplication mivorioApplication = MivorioApplication.this;
                mivorioApplication.startedActivityCount--;
                if (MivorioApplication.this.startedActivityCount == 0 && MivorioApplication.activityListener != null) {
                    MivorioApplication.activityListener.onVisibilityChanged(false);
                }
            }

            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public final void onActivityDestroyed(Activity activity) {
            }
        });
        // These statics are set after the callbacks are registered; until then getAppContext
        // returns null.
        resources = getResources();
        appContext = getApplicationContext();
        Analytics.init(this);
        ServiceStarter.start();
        AdLoader.initialize();
        NotificationHandler.init(this);
    }

    public interface ActivityVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
