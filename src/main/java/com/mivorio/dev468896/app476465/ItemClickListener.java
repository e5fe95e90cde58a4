package com.mivorio.dev468896.app476465;

import android.view.View;

/**
 * Defines the call back that will be called when an item is clicked
 */

public interface ItemClickListener {

    /**
     * This method will be called when an item is clicked (or tapped)
     *
     * @param view   The view that was clicked
     * @param holder The View holder
     */
    void onItemClick(View view, BindingViewHolder holder);
}
