package com.mivorio.dev468896.app476465;

/**
 * One entry of the ad helper list AdLoader keeps in an AdArray: the helper it asks for an ad.
 */
public final class AdItem {
    final AdHelperBase helper;

    public AdItem(AdHelperBase helper) {
        this.helper = helper;
    }

    @Override
    public final String toString() {
        return helper.getClass().getSimpleName();
    }
}
