// Stand-in for the Google consent SDK's ConsentStatus, written from its callers in this app.
package com.google.ads.consent;

/** The user's answer about ads. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
