// Stand-in for the data binding library's ViewDataBinding, written from its callers in this app.
package android.databinding;

import android.view.View;

/**
 * Ties a row's views (under the root view) to the variables set on it.
 */
public abstract class ViewDataBinding {

    /** The root view of the bound layout. */
    public final View d;

    protected ViewDataBinding(View root) {
        d = root;
    }

    /** Sets the binding variable with this id; false when the binding has no such variable. */
    public abstract boolean a(int variableId, Object value);
}
