/*
 * An interstitial helper that never loads or displays anything: every check returns false and
 * loadAd does nothing.
 */
package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Context;

public final class NullInterstitialAd extends InterstitialHelperBase {

    /**
     * Leaves run timing to this class, whose loadAd is empty, so nothing ever runs.
     */
    @Override
    protected final AdRunTiming getRunTiming() {
        return AdRunTiming.HANDLED_BY_SUBCLASS;
    }

    @Override
    protected final boolean canLoad(Context context) {
        return false;
    }

    @Override
    protected final boolean displayAd(Activity host) {
        return false;
    }

    @Override
    protected final boolean isBlocked() {
        return false;
    }

    @Override
    protected final boolean canShow(Activity host) {
        return false;
    }

    @Override
    protected final void loadAd() {

    }
}
