package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.content.Intent;

/**
 * A Runnable that starts an Activity with the given intent.
 */
public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The intent is started with the stored context exactly as given.
        context.startActivity(intent);
    }

}
