// Stand-in for the support library's FragmentTransaction, written from its callers in this app.
package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Collects a replace of a container's fragment; commit carries it out at once.
 */
public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    public int commit() {
        ViewGroup container = (ViewGroup) manager.activity.findViewById(containerId);
        for (Fragment old : manager.inContainer(containerId)) {
            manager.remove(old);
        }
        manager.add(fragment, container, null);
        return 0;
    }
}
