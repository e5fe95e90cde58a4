/*
 * A native-ad helper that never serves an ad: it reports itself unavailable, refuses to show,
 * declines every load and has priority zero.
 */
package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullNativeAd extends AdHelperBase {
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShow(Activity host, View view) {
        return false;
    }

    @Override
    public final boolean loadInto(Activity host, ViewGroup view, com.mivorio.dev468896.app476465.ads.AdPlacement placement) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
