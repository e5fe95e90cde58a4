/*
 * A pool of SwatchCollection objects, each created with capacity 10 and emptied when returned, so
 * reuse starts at size zero.
 */
package com.mivorio.dev468896.app476465;

import android.support.v7.widget.RecyclerView;

/**
 * A pool of SwatchCollection objects.
 */

public final class SwatchPoolAdapter extends RecyclingPool {

    private int capacity = 10;
    public RecyclerView.AdapterDataObserver observer;

    @Override
    protected final Object createElement() {
        return new SwatchCollection(capacity);
    }

    @Override
    protected final void recycleElement(Object element) {

        SwatchCollection instance = (SwatchCollection) element;
        int index;

        // set raises size only for non-null values, so every non-null slot lies below size.
        // Counting down clears them all; size 3 clears slots 2, 1 and 0, and the array stays
        // allocated.
        if (instance.swatches != null) {
            index = instance.size;
            while (index > 0) {
                instance.swatches[--index] = null;
            }
            instance.size = 0;
        }

    }

    @Override
    protected final Object[] newArray(int size) {
        return new SwatchCollection[size];
    }

}
