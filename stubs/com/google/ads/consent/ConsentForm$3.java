// Stand-in for the Google consent SDK's form-shown listener ConsentForm$3, written from its callers in this app.
package com.google.ads.consent;

import android.content.DialogInterface;

/** Tells the form's listener that the form is showing. */
public final class ConsentForm$3 implements DialogInterface.OnShowListener {

    private final ConsentForm form;

    public ConsentForm$3(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        form.listener.c();
    }
}
