/*
 * Base screen for dashboard activities, built on the recycler activity. Subclasses choose whether
 * the action bar is hidden and whether a content ad is loaded into the contentAdLayout view. When
 * the bar is shown, creation also finds this activity's index in the list of activity class names.
 * The options menu adds a share item; share starts a share intent, other items go to the config
 * loader, then to the parent.
 */
package com.mivorio.dev468896.app476465;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * -1 means the index is not looked up yet or the class is not in the list.
     */
    int navIndex = -1;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean showContentAd();

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.b(false);
            }
        } else if (this.navIndex == -1) {
            String[] classNames = getActivityClasses();
            int i = 0;
            String name = getClass().getName();
            // List entries are relative to the package, so each is compared as package name plus a
            // dot plus the entry. Example: package com.x and entry Home match class com.x.Home.
            String pName = getPackageName() + ".";
            int length = classNames.length;
            while (true) {
                // Running past the end of the list leaves the index at -1.
                if (i >= length) {
                    i = -1;
                    break;
                } else if (name.equals(pName + classNames[i])) {
                    break;
                } else {
                    i++;
                }
            }
            this.navIndex = i;
        }

        if (showContentAd()) {
            // The lookup of contentAdLayout relies on the content view set up during the parent
            // onCreate.
            AdLoader.loadAd(
                    this,
                    (LinearLayout) findViewById(R.id.contentAdLayout));
        }

        AdLoader.onActivityCreated();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the items inflated from the menu resource.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            // Share always sits on the bar rather than in the overflow menu.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
               shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Clearing both drawables drops the view's references to them before the field itself is
        // released.
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked first, then the config loader; only items neither handles go to the
        // parent.
        if (item.getItemId() == R.id.share) {
            startActivity(IntentUtils.createShareIntent(this));
            return true;
        } else if (ConfigLoader.handleOptionsItem(this, item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
