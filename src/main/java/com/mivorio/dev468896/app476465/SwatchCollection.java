package com.mivorio.dev468896.app476465;

import java.util.Arrays;

/**
 * This class stores android.support.v7.d.b objects by index.
 */
@SuppressWarnings("SingleStatementInBlock")
public final class SwatchCollection implements SwatchStore {

    // The capacity.
    private int capacity;
    // The data itself.
    android.support.v7.d.b[] swatches;
    // The number of entries in the collection.
    int size;

    /**
     * Creates a new SwatchCollection with a default capacity (10 elements).
     */
    public SwatchCollection() {
        // With the default capacity of 10, valid indexes run from 0 to 9.
        this(10);
    }

    /**
     * Creates a new SwatchCollection with the specified capacity.
     *
     * @param capacity The capacity of the collection.
     */
    public SwatchCollection(int capacity) {
        // The array is created lazily on the first set, sized to this capacity.
        this.capacity = capacity;
    }

    /**
     * Retrieves the value at the specified index. If there is no value specified, null will be returned.
     *
     * @param index THe index from which to retrieve the value.
     * @return The value, or null if none exists.
     */
    @Override
    public final android.support.v7.d.b get(int index) {
        // Negative indexes, indexes at or past the size, and a collection with no array all return
        // null.
        if ((index < 0) || (index >= size) || (swatches == null)) {
            // Not applicable.
        } else {
            return swatches[index];
        }
        return null;
    }

    /**
     * Sets the value at a specific index in the collection. Indexes outside the capacity are ignored. If a non-null value is set at or beyond the current size, the size becomes index + 1.
     *
     * @param index THe index at which the element will be added.
     * @param value The value to be added.
     */
    @Override
    public final void set(int index, android.support.v7.d.b value) {

        // Indexes outside 0 to capacity minus one are silently dropped.
        if ((index < 0) || (index >= capacity)) {
            // Not applicable;
        } else {

            // IF the dat does not yet exist, initialize it.
            if (swatches == null) {
                this.swatches = new android.support.v7.d.b[capacity];
            }

            // Set the value in the data.
            swatches[index] = value;

            // If this is a new element, increase the size accordingly.
            if ((value != null) && (index >= size)) {
                // The size is the highest non-null index plus one; a null write never shrinks it.
                // For example, set(4, x) on an empty collection gives size 5.
                size = index + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {

        // If it is the same instance, these are equal.
        if (obj == this) {
            return true;
        } else if (obj == null) {
            // Not equal to null
            return false;
        } else if (!getClass().equals(obj.getClass())) {
            // Not same class (Implies that the type of obj is the same as this)
            return false;
        } else {
            SwatchCollection other = (SwatchCollection) obj;
            // Compares whole arrays, capacity included, so slots past the size also affect
            // equality.
            return CompareUtils.equal(this.size, other.size) && Arrays.equals(this.swatches, other.swatches);
        }
    }

    @Override
    public final int hashCode() {
        int hash = 23;
        hash = HashCodeUtil.hash(hash, size);
        hash = HashCodeUtil.hash(hash, swatches);
        return hash;
    }

    @Override
    public final String toString() {
        String result = getClass().getName() + "{";
        // Only slots below the size are listed, with empty slots printed as "i:null".
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                result += ", ";
            }
            if (swatches[i] == null) {
                result += i + ":null";
            } else {
                result += i + ":" + swatches[i].toString();
            }
        }
        result += "}";
        return result;
    }
}
