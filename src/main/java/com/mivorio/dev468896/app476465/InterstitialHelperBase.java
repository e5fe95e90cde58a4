/*
 * Base for interstitial ad helpers. Subclasses decide whether an ad can load or show and display
 * it, while this class runs the caller's pending action at the moment getRunTiming picks and
 * reports each finish to AdLoader. showAd stores the action and may run it at once; otherwise the
 * subclass must call onAdClosed or onAdFailed to release it. The static fields hold audio state
 * shared by every helper.
 */
package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * The receiver below stores an item here only while awaitingAudio is set, then clears the
     * flag, so just the first Paused broadcast is kept.
     */
    static AudioItem lastAudioItem;
    static boolean awaitingAudio;
    static Context appContext;
    static android.support.v4.content.f localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                Playback.PlaybackState state = Playback.PlaybackState.valueOf(stateName);
                switch (state) {
                    case Paused:
                        if (awaitingAudio) {
                            lastAudioItem = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private Runnable pendingAction;

    boolean initialized = true;

    protected abstract boolean canShow(Activity currentActivity);
    protected abstract boolean canLoad(Context context);
    protected abstract boolean displayAd(Activity currentActivity);
    protected abstract void loadAd();
    protected abstract AdRunTiming getRunTiming();
    protected abstract boolean isBlocked();

    protected void onBeforeShow(Activity activity) {}

    public String getAdName() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Clears the action after running it, so it runs at most once even when several timing checks
     * fire.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Closing runs the action for RUN_ON_CLOSED and RUN_ON_CLOSED_OR_FAILED, whereas onAdFailed
     * runs it only for RUN_ON_CLOSED_OR_FAILED.
     */
    protected final void onAdClosed() {
        if (getRunTiming() == AdRunTiming.RUN_ON_CLOSED || getRunTiming() == AdRunTiming.RUN_ON_CLOSED_OR_FAILED)
            runPendingAction();
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        if (getRunTiming() == AdRunTiming.RUN_ON_CLOSED_OR_FAILED)
            runPendingAction();
        AdLoader.onInterstitialFinished();
    }

    /**
     * Replaces any action still pending from an earlier call. With RUN_BEFORE_SHOWING the action
     * runs before displayAd, so the later checks find nothing left to run. With RUN_ON_CLOSED and
     * a displayed ad it waits for onAdClosed, but if displayAd returns false it runs right away.
     */
    public final boolean showAd(Activity activity, Runnable action) {
        pendingAction = action;

        if (getRunTiming() == AdRunTiming.RUN_BEFORE_SHOWING) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        boolean shown = displayAd(activity);
        if (!shown || getRunTiming() == AdRunTiming.RUN_AFTER_SHOWING) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        return shown;
    }
}
