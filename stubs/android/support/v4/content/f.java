// Stand-in for the support library's LocalBroadcastManager (shrunk to f), written from its callers in this app.
package android.support.v4.content;

/**
 * In-process broadcast manager. The app only declares a field of this type (InterstitialHelperBase)
 * and never obtains or calls one, so no members are needed.
 */
public class f {
}
