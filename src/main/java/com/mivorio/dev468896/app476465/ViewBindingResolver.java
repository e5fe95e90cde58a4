package com.mivorio.dev468896.app476465;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * This interface defines a call back that can be used to obtain the view that a DataBinding object is bound to. It should return null if no View can be bound.
 */

public interface ViewBindingResolver {

    /**
     * Obtain the view that binds to the provided ViewDataBinding.
     *
     * @param dataBinding The ViewDataBinding to bind to
     * @return The View that has been bound to the provided ViewDataBinding, or null if no View can be bound.
     */
    View findView(ViewDataBinding dataBinding);

}
