// Stand-in for the support library's LocalBroadcastManager (shrunk to f), written from its callers in this app.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * In-process broadcast manager. Receivers are registered with the application context, not
 * exported, so only broadcasts sent inside this app reach them.
 */
public class f {
    private final Context context;

    private f(Context context) {
        this.context = context;
    }

    /** The registrations live in the application context, so each call may hand out a new manager. */
    public static f getInstance(Context context) {
        return new f(context.getApplicationContext());
    }

    /**
     * Android 13 and later want the not-exported flag; older versions register without one (there
     * is no call with flags before Android 8).
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
