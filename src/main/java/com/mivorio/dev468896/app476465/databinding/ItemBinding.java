package com.mivorio.dev468896.app476465.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of one list row: its root view and the view the row's content is bound to (such as
 * its image), which DefaultViewBindingResolver hands out.
 */
public class ItemBinding extends ViewDataBinding {

    /** Variable id under which BindingViewHolder registers itself. */
    public static final int VIEW_HOLDER = 44;

    /** The view the row's content is bound to. */
    public final View boundView;
    /** The view holder set under variable 44. */
    public Object viewHolder;

    public ItemBinding(View root, View boundView) {
        super(root);
        this.boundView = boundView;
    }

    @Override
    public boolean a(int variableId, Object value) {
        if (variableId == VIEW_HOLDER) {
            viewHolder = value;
            return true;
        }
        return false;
    }
}
