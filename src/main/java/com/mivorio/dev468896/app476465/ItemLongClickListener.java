package com.mivorio.dev468896.app476465;

import android.view.View;

/**
 * Defines the call back that will be called when an item is long-clicked
 */

public interface ItemLongClickListener {

    /**
     * This method will be called when an item is clicked and held (or long-pressed)
     *
     * @param view   The view that was clicked
     * @param holder The View holder
     */
    boolean onItemLongClick(View view, BindingViewHolder holder);
}
