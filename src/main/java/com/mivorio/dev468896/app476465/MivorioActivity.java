package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. onCreate sets the theme (getThemeStyle), the content (setContentLayout),
 * the title (getActivityTitle) and, on detail screens, the Up button, which returns to the home
 * screen. A screen's content ads are reloaded (refreshAds) on resume when ads were switched on or
 * off meanwhile, or every time when the screen's ad option asks for it. Analytics gets the
 * screen's type and title while it is started.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Set once content may load; a deferred load (needsDeferredLoad) waits for it. */
    protected boolean loadAllowed;
    /** The screen plays shared element transitions, so its content loads after them. */
    protected boolean sharedElementTransitionsEnabled;
    /** Whether ads were on when this screen last loaded them. */
    private boolean adsShown;

    /** Sets the content view. */
    protected abstract void setContentLayout();

    /** The section class names of the app (activity_000_classes). */
    public abstract String[] getActivityClasses();

    /** The category analytics files this screen under. */
    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    /** One of the R.style.DetailOverrides_* themes. */
    protected int getThemeStyle() {
        return ConfigLoader.getThemeId(this);
    }

    /** Reloads the screen's content ads; screens with an ad layout load it after this. */
    protected void refreshAds() {
    }

    /** Detail screens show Up; every screen but the home is one unless it says otherwise. */
    protected boolean isDetailView() {
        return !isHomeActivity();
    }

    /** The screen's ad option: when on, its ads are reloaded each time it resumes. */
    protected boolean isOptionEnabled() {
        return false;
    }

    protected boolean isHomeActivity() {
        return false;
    }

    protected final void setActivityTitle(int resId) {
        setTitle(resId);
    }

    /** Screens with data-bound rows return the resolver of their bound views. */
    public ViewBindingResolver getViewBindingResolver() {
        return null;
    }

    /** A page of the screen's content was selected. */
    protected void notifyPageSelected(int position) {
    }

    /** Loads the screen's content. */
    protected void loadContent() {
    }

    /** True when the activity's content must wait for its shared element transitions. */
    static boolean needsDeferredLoad(Activity activity) {
        return activity instanceof MivorioActivity
                && ((MivorioActivity) activity).sharedElementTransitionsEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        if (isDetailView()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        adsShown = AdsManager.isEnabled(this);
    }

    /** The enter transition is over: a deferred load may run now. */
    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (!loadAllowed) {
            loadAllowed = true;
            if (needsDeferredLoad(this)) {
                loadContent();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackLabel(getActivityType(), getActivityTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean adsOn = AdsManager.isEnabled(this);
        if (adsOn != adsShown || isOptionEnabled()) {
            adsShown = adsOn;
            refreshAds();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.trackEnd(getActivityType());
    }

    /** Up returns to the home screen, reusing it when it is below in the task. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !isHomeActivity()) {
            Intent home = new Intent(this, MainActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A per-screen switch read from the screen's ad setting: "none" means the screen has no such
     * setting, so it is off; any other setting is on while ads are on.
     */
    public static class ActivityHelper {
        public boolean isEnabled(Context context, String key) {
            return !"none".equals(key) && AdsManager.isEnabled(context);
        }
    }
}
