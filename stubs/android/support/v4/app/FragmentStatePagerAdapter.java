// Stand-in for the support library's FragmentStatePagerAdapter, written from its callers in this app.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * One fragment per page, made by getItem. A page's fragment is kept while the pager shows it;
 * when the pager lets it go the fragment is removed and only its saved state is kept, to be
 * handed back when the page is made again.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private SparseArray<Bundle> savedStates = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /** Returns the live fragment of the page, or makes it (with its saved state) and adds it. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        fragment = getItem(position);
        if (fragment != null) {
            fragments.put(position, fragment);
            fragmentManager.add(fragment, container, savedStates.get(position));
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        savedStates.put(position, fragmentManager.saveFragmentState(fragment));
        fragments.remove(position);
        fragmentManager.remove(fragment);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /** The saved states of all pages, live ones included. */
    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        for (int i = 0; i < savedStates.size(); i++) {
            state.putBundle(String.valueOf(savedStates.keyAt(i)), savedStates.valueAt(i));
        }
        for (int i = 0; i < fragments.size(); i++) {
            state.putBundle(String.valueOf(fragments.keyAt(i)),
                    fragmentManager.saveFragmentState(fragments.valueAt(i)));
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            for (String key : bundle.keySet()) {
                int position = Integer.parseInt(key);
                if (fragments.get(position) == null) {
                    savedStates.put(position, bundle.getBundle(key));
                }
            }
        }
    }
}
