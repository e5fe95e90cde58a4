package com.mivorio.dev468896.app476465;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.mivorio.dev468896.app476465.databinding.ItemBinding;

import java.util.Set;

/**
 * This is a custom view holder primarily for use with data binding
 */

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    /**
     * The view holder registers itself on this binding under variable id
     * ItemBinding.VIEW_HOLDER, so layouts can reach it.
     */
    public final ViewDataBinding binding;
    /**
     * Callbacks are kept in a set, so adding the same callback twice has no effect.
     */
    public Set<ViewHolderCallback> callbacks = new android.support.v4.f.b<>();
    private Request request;

    public BindingViewHolder(final ViewDataBinding binding) {
        super(binding.d);
        this.binding = binding;
        this.binding.a(ItemBinding.VIEW_HOLDER, this);
    }


    /**
     * Get the Glide request for this item
     *
     * @return the Glide request
     */
    @Override
    public final Request getRequest() {
        // Null until setRequest is called.
        return request;
    }

    /**
     * Set the Glide request for this item
     *
     * @param request bumptech.Glide request
     */
    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }
}
