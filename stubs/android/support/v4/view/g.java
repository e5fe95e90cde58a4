// Stand-in for the support library's MenuItemCompat (shrunk to g), written from its callers in this app.
package android.support.v4.view;

import android.view.MenuItem;

/**
 * Menu item helpers. The web screens' refresh item carries a progress indicator as its
 * collapsible action view (android:actionLayout with showAsAction "collapseActionView"):
 * b(item) expands it while a page loads, a(item) collapses it back to the refresh icon.
 */
public class g {
    public static boolean a(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean b(MenuItem item) {
        return item.expandActionView();
    }
}
