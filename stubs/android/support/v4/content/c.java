// Stand-in for the support library's ContextCompat (shrunk to c), written from its callers in this app.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Context helpers.
 */
public class c {
    /** The framework's answer for this process: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
