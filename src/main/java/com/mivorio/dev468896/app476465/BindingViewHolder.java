package com.mivorio.dev468896.app476465;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.f.b_2;

import java.util.Set;

/**
 * This is a custom view holder primarily for use with data binding
 */

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    /**
     * The view holder registers itself on this binding under variable id 44, so layouts can reach
     * it.
     */
    public final ViewDataBinding binding;
    /**
     * Callbacks are kept in a set, so adding the same callback twice has no effect.
     */
    public Set<ViewHolderCallback> callbacks = new android.support.v4.f.b<>();
    private b_2 request;

    public BindingViewHolder(final ViewDataBinding binding) {
        super(binding.d);
        this.binding = binding;
        // 44 is the binding variable id of the view holder
        this.binding.a(44, this);
    }


    /**
     * Get the Glide request for this item
     *
     * @return b_2 request
     */
    @Override
    public final b_2 getRequest() {
        // Null until setRequest is called.
        return request;
    }

    /**
     * Set the Glide request for this item
     *
     * @param request bumptech.Glide request
     */
    @Override
    public final void setRequest(b_2 request) {
        this.request = request;
    }
}
