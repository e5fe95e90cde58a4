package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.f;
import android.widget.LinearLayout;

import com.mivorio.dev468896.app476465.ads.AdPlacement;

/**
 * Loads the screens' content ads and shows the interstitial on navigation. The helpers are the
 * app's own null ones (banner, native, rewarded, interstitial), so no ad ever shows: the ad
 * layouts stay empty and the navigation action runs at once.
 */
public final class AdLoader {

    /** The content ad helpers, highest priority first. */
    static AdArray helpers;
    static InterstitialHelperBase interstitial = new NullInterstitialAd();

    /**
     * Called once at launch: lists the app's helpers, registers the interstitials' audio receiver
     * and loads the first interstitial.
     */
    public static void initialize() {
        setHelpers(new NullBannerAd(), new NullNativeAd(), new NullRewardedAd());
        InterstitialHelperBase.appContext = MivorioApplication.getAppContext();
        InterstitialHelperBase.localBroadcastManager = f.getInstance(InterstitialHelperBase.appContext);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        loadInterstitial();
    }

    /** Keeps the helpers ordered by priority, highest first; equal priorities keep their order. */
    static void setHelpers(AdHelperBase... all) {
        AdArray sorted = new AdArray(all.length);
        for (AdHelperBase helper : all) {
            int i = sorted.size;
            while (i > 0 && sorted.get(i - 1).helper.getPriority() < helper.getPriority()) {
                sorted.put(i, sorted.get(i - 1));
                i--;
            }
            sorted.put(i, new AdItem(helper));
        }
        helpers = sorted;
    }

    /** Fills the layout with an ad at the default place. */
    public static void loadAd(Activity activity, LinearLayout layout) {
        loadAd(activity, layout, AdPlacement.NONE);
    }

    /**
     * Empties the layout, then, while ads are on, lets the first available helper that can show
     * place its ad there. With no helper placing one, the layout stays empty.
     */
    public static void loadAd(Activity activity, LinearLayout layout, AdPlacement placement) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (helpers == null || !AdsManager.isEnabled(activity)) {
            return;
        }
        for (int i = 0; i < helpers.size; i++) {
            AdHelperBase helper = helpers.get(i).helper;
            if (helper.isAvailable() && helper.canShow(activity, layout)
                    && helper.loadInto(activity, layout, placement)) {
                return;
            }
        }
    }

    /**
     * Runs the action behind the interstitial: when ads are on and the interstitial can show, it
     * shows and its timing decides when the action runs; otherwise the action runs at once.
     * Returns whether an ad was shown.
     */
    public static boolean showInterstitial(Activity activity, Runnable action) {
        if (AdsManager.isEnabled(activity) && !interstitial.isBlocked()
                && interstitial.canShow(activity)) {
            interstitial.onBeforeShow(activity);
            return interstitial.showAd(activity, action);
        }
        action.run();
        return false;
    }

    /** A screen was created: have an interstitial ready for its navigation. */
    public static void onActivityCreated() {
        loadInterstitial();
    }

    /** The interstitial is done with: load the next one. */
    public static void onInterstitialFinished() {
        loadInterstitial();
    }

    private static void loadInterstitial() {
        Context context = MivorioApplication.getAppContext();
        if (context != null && interstitial.canLoad(context)) {
            interstitial.loadAd();
        }
    }
}
