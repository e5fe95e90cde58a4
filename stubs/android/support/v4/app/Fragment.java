// Stand-in for the support library's Fragment, written from its callers in this app.
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a screen with its own view; the FragmentManager of the host activity creates it
 * (onCreate, onCreateView), saves its state and takes its view down (onDestroyView).
 */
public class Fragment {
    FragmentActivity activity;
    View view;
    int containerId = View.NO_ID;
    private Bundle arguments;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final Resources getResources() {
        return activity.getResources();
    }

    public View getView() {
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }
}
