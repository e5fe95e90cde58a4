package com.mivorio.dev468896.app476465;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev468896.app476465.databinding.ItemBinding;

/**
 * This class provides the default implementation of a ViewBindingResolver. It returns the bound view of an ItemBinding, or null for any other binding.
 */

public final class DefaultViewBindingResolver implements ViewBindingResolver {

    @Override
    public final View findView(ViewDataBinding dataBinding) {
        // Only ItemBinding exposes a bound view; every other binding type yields null.
        if (dataBinding instanceof ItemBinding) {
            return ((ItemBinding) dataBinding).boundView;
        }
        return null;
    }
}
