package com.mivorio.dev468896.app476465;

/**
 * When an interstitial helper runs the action waiting on it (see InterstitialHelperBase).
 */
public enum AdRunTiming {
    /** Runs before the ad is displayed. */
    RUN_BEFORE_SHOWING,
    /** Runs right after the ad is displayed. */
    RUN_AFTER_SHOWING,
    /** Runs when the ad is closed. */
    RUN_ON_CLOSED,
    /** Runs when the ad is closed or fails. */
    RUN_ON_CLOSED_OR_FAILED,
    /** The helper runs the action itself; the base runs it only when display fails. */
    HANDLED_BY_SUBCLASS
}
