// Stand-in for the appcompat ActionBar, written from its callers in this app.
package android.support.v7.app;

/**
 * Wraps the framework action bar of the activity.
 */
public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the bar when true, hides it when false (the dashboard hides it this way). */
    public void b(boolean shown) {
        if (shown) {
            bar.show();
        } else {
            bar.hide();
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
