// Stand-in for the support library's FragmentActivity, written from its callers in this app.
package android.support.v4.app;

import android.app.Activity;

/**
 * An Activity that hosts support Fragments through its FragmentManager; their views are taken
 * down when the activity is destroyed.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onDestroy() {
        fragments.destroyAll();
        super.onDestroy();
    }
}
