package com.mivorio.dev468896.app476465;

/**
 * A callback registered on a BindingViewHolder (kept in its callbacks set).
 */
public interface ViewHolderCallback {
}
