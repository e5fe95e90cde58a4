package com.mivorio.dev468896.app476465;

/**
 * This interface stores android.support.v7.d.b objects by index.
 */

public interface SwatchStore {

    /**
     * Get the value at the provided index. If the index has not been set, null will be returned.
     *
     * @param index THe index from which to retrieve the value.
     * @return The value at the provided index.
     */
    android.support.v7.d.b get(int index);

    /**
     * Set a value at the provided index in the store.
     *
     * @param index The index at which the value will be inserted.
     * @param value The value to insert.
     */
    void set(int index, android.support.v7.d.b value);

}
