package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.dev468896.app476465.ads.AdPlacement;

/**
 * Base of the banner, native and rewarded ad helpers; AdLoader asks them in order of priority,
 * highest first, and the first available one that can show fills the screen's ad layout.
 */
public abstract class AdHelperBase {

    /** Whether this kind of ad can be served at all. */
    protected abstract boolean isAvailable();

    /** Whether an ad can be shown in the given view of the host. */
    protected abstract boolean canShow(Activity host, View view);

    /** Puts an ad into the view; true when one was placed. */
    public abstract boolean loadInto(Activity host, ViewGroup view, AdPlacement placement);

    /** Higher priorities are asked first. */
    protected abstract int getPriority();
}
