package com.mivorio.dev468896.app476465;

import com.bumptech.glide.request.Request;

/**
 * Holds the Glide request loading into an item, so it can be replaced when the item is reused.
 */
public interface RequestHolder {

    Request getRequest();

    void setRequest(Request request);
}
