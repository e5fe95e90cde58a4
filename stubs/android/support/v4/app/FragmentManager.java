// Stand-in for the support library's FragmentManager, written from its callers in this app.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Attaches fragments to their host activity: each added fragment is created and its view put into
 * its container at once; a removed one has its view taken down.
 */
public class FragmentManager {
    private static final String VIEW_STATE = "android:view_state";

    final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Creates the fragment and puts its view into the container, restoring a saved state if given. */
    void add(Fragment fragment, ViewGroup container, Bundle savedState) {
        fragment.activity = activity;
        fragment.containerId = container != null ? container.getId() : View.NO_ID;
        added.add(fragment);
        fragment.onCreate(savedState);
        if (container != null) {
            View view = fragment.onCreateView(activity.getLayoutInflater(), container, savedState);
            fragment.view = view;
            if (view != null) {
                container.addView(view);
                SparseArray<Parcelable> viewState =
                        savedState != null ? savedState.getSparseParcelableArray(VIEW_STATE) : null;
                if (viewState != null) {
                    view.restoreHierarchyState(viewState);
                }
            }
        }
    }

    /** Takes the fragment's view down and out of its container. */
    void remove(Fragment fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        View view = fragment.view;
        if (view != null) {
            fragment.onDestroyView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            fragment.view = null;
        }
        fragment.activity = null;
    }

    /** The added fragments whose container has this id. */
    List<Fragment> inContainer(int containerId) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : added) {
            if (fragment.containerId == containerId) {
                found.add(fragment);
            }
        }
        return found;
    }

    /** The fragment's own saved values plus its view hierarchy state. */
    Bundle saveFragmentState(Fragment fragment) {
        Bundle state = new Bundle();
        fragment.onSaveInstanceState(state);
        if (fragment.view != null) {
            SparseArray<Parcelable> viewState = new SparseArray<>();
            fragment.view.saveHierarchyState(viewState);
            state.putSparseParcelableArray(VIEW_STATE, viewState);
        }
        return state;
    }

    void destroyAll() {
        for (Fragment fragment : new ArrayList<>(added)) {
            remove(fragment);
        }
    }
}
