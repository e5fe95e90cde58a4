/*
 * Inverts the new boolean from a preference change and passes it, with the fragment's activity, to
 * Analytics.onPreferenceChanged.
 */
package com.mivorio.dev468896.app476465;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Reports each change of the analytics checkbox to Analytics.
 */
final class PreferenceSetup implements Preference.b {
    PreferenceSetup(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }
    final PreferenceFragmentCompat fragment;
    @Override
    public final boolean a(Object newValue) {
        Boolean value = (Boolean) newValue;
        // A checked value of true is reported as unlimitedMode false, and false as true. The
        // method returns true in every case.
        boolean unlimitedMode = !value;
        Analytics.onPreferenceChanged(fragment.getActivity(), unlimitedMode);
        return true;
    }
}
