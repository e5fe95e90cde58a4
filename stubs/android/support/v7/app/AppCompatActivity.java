// Stand-in for the appcompat AppCompatActivity, written from its callers in this app.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * A FragmentActivity whose support action bar wraps the framework action bar, and whose postponed
 * enter transition calls go to the framework ones.
 */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    /** The window's action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.bar != bar) {
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }

    public void supportPostponeEnterTransition() {
        postponeEnterTransition();
    }

    public void supportStartPostponedEnterTransition() {
        startPostponedEnterTransition();
    }
}
