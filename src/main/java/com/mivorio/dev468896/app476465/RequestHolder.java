package com.mivorio.dev468896.app476465;

import com.bumptech.glide.f.b_2;

/**
 * Holds the Glide request loading into an item, so it can be replaced when the item is reused.
 */
public interface RequestHolder {

    b_2 getRequest();

    void setRequest(b_2 request);
}
