// Stand-in for the MultiDex support library, written from its callers in this app.
package android.support.multidex;

import android.content.Context;

/**
 * Nothing to do here: the runtimes this build targets load all dex files themselves.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}
