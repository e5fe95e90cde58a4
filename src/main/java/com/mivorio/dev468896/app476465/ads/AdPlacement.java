package com.mivorio.dev468896.app476465.ads;

/**
 * Where a screen places its content ad: UP above the content's edge, NONE at no particular place.
 */
public enum AdPlacement {
    UP,
    NONE
}
