/*
 * Consent form listener that stores the consent result on the application. a() shows the
 * application's loaded consent form full-screen. a(ConsentStatus) sets personalizedAds from the
 * returned status, and b() clears it.
 */
package com.mivorio.dev468896.app476465;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class MivorioConsentListener extends ConsentFormListener {
    final MivorioApplication application;

    MivorioConsentListener(MivorioApplication application) {
        super();
        this.application = application;
    }

    // Shows the loaded consent form full-screen; reports an error to its listener if it can't be shown.
    public final void a() {
        ConsentForm form = this.application.consentForm;
        // The form is not shown unless its state is LOADED, nor when the ConsentInformation check
        // b() is true; both cases go to the form listener's b().
        if (form.loadState != ConsentForm.LoadState.LOADED || ConsentInformation.getInstance(form.context).b()) {
            form.listener.b();
            return;
        }
        // The dialog fills the screen on a transparent background.
        form.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        form.dialog.setOnShowListener(form);
        form.dialog.show();
        // show() may return without the dialog on screen, and that case is reported the same way
        // as an unloaded form.
        if (!form.dialog.isShowing()) {
            form.listener.b();
        }
    }

    public final void a(ConsentStatus consentStatus) {
        // Any status other than PERSONALIZED, including non-personalized, leaves the flag false.
        this.application.personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
    }

    public final void b() {
        this.application.personalizedAds = false;
    }
}
