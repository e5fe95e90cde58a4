/*
 * Builds the settings screen from preference XML. The one_signal_preferences resource is always
 * added; the analytics preferences only when analytics is available. If the user is already opted
 * out, the stored enable_analytics value is forced to false and the checkbox is updated. Otherwise
 * a change listener passes each new checkbox value on to updateConsent.
 */
package com.mivorio.dev468896.app476465;

import android.content.SharedPreferences;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    public final void a() {
        a(R.xml.one_signal_preferences);
        if (Analytics.isAvailable()) {
            a(R.xml.analytics_prefs);
            final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) a("enable_analytics");
            if (checkBoxPreference != null) {
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                if (sharedPreferences != null) {
                    if (AnalyticsUtils.isOptedOut(MivorioApplication.getAppContext())) {
                        // commit writes the value synchronously, so the stored flag is false
                        // before the checkbox is updated.
                        sharedPreferences.edit().putBoolean("enable_analytics", false).commit();
                        checkBoxPreference.i();
                        checkBoxPreference.g();
                        return;
                    }
                    checkBoxPreference.m = new Preference.c() {
                        public boolean a(Preference preference, Object o) {
                            // Boolean.TRUE.equals treats a null or non-Boolean value as consent
                            // turned off.
                            MivorioApplication.updateConsent(MivorioPreferencesFragment.this.getActivity(), Boolean.TRUE.equals(o));
                            return true;
                        }
                    };
                    checkBoxPreference.valueListener = new PreferenceSetup(this);
                }
            }
        }
    }
}
