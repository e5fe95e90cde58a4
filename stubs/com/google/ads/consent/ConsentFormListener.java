// Stand-in for the Google consent SDK's ConsentFormListener (shrunk names), written from its callers in this app.
package com.google.ads.consent;

/** Told what a consent form does; every callback does nothing unless overridden. */
public abstract class ConsentFormListener {

    /** The form is loaded and may be shown. */
    public void a() {
    }

    /** The form is showing. */
    public void c() {
    }

    /** The form was answered and closed. */
    public void a(ConsentStatus consentStatus) {
    }

    /** The form could not be loaded or shown. */
    public void b() {
    }
}
