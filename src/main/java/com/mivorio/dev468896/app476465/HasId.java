package com.mivorio.dev468896.app476465;

/**
 * This interface provides a method that can be used to access an item ID
 */

public interface HasId {

    /**
     * Retrieves an ID for an item
     *
     * @return The item ID
     */
    int getId();
}
