// Stand-in for the Google consent SDK's ConsentForm, written from its callers in this app.
package com.google.ads.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A consent form: a plain dialog asking for personalised or non-personalised ads. {@link #load()}
 * builds it and tells the listener, which shows {@link #dialog}; an answer closes it and is handed
 * to the listener. Loading fails (listener told) when the context is no activity to show it on.
 * As the dialog's show listener, it tells the listener that the form is showing.
 */
public final class ConsentForm implements DialogInterface.OnShowListener {

    /** How far loading has come. */
    public enum LoadState {
        NOT_READY, LOADED
    }

    public final Context context;
    public final ConsentFormListener listener;
    public LoadState loadState = LoadState.NOT_READY;
    public Dialog dialog;

    public ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the dialog and reports it loaded, or reports the error. */
    public void load() {
        if (!(context instanceof Activity)) {
            listener.b();
            return;
        }
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView question = new TextView(context);
        question.setText("May we show you ads chosen for your interests?");
        content.addView(question);
        content.addView(answerButton("Personalised ads", ConsentStatus.PERSONALIZED));
        content.addView(answerButton("Non-personalised ads", ConsentStatus.NON_PERSONALIZED));
        dialog.setContentView(content);
        loadState = LoadState.LOADED;
        listener.a();
    }

    private Button answerButton(String text, final ConsentStatus status) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.a(status);
            }
        });
        return button;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        listener.c();
    }
}
