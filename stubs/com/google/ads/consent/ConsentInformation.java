// Stand-in for the Google consent SDK's ConsentInformation (shrunk names), written from its callers in this app.
package com.google.ads.consent;

import android.content.Context;

/** What is known about the user's consent; one per process. No consent server is asked. */
public final class ConsentInformation {

    private static ConsentInformation instance;

    /** Set when the user is under the age of consent: then no consent form may be shown. */
    public boolean underAgeOfConsent;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** The consent check: true when the form must not be shown. */
    public boolean b() {
        return underAgeOfConsent;
    }
}
