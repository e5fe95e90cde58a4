/*
 * Pools AdArray instances of capacity 10 for RecyclingPool, clearing each recycled array from its
 * last used index down to zero so it comes back empty but keeps its allocated backing array.
 */
package com.mivorio.dev468896.app476465;

import android.support.v7.widget.RecyclerView;

/**
 * Recycling pool of {@link AdArray} instances
 */
public final class AdArrayPool extends RecyclingPool<AdArray> {
	public RecyclerView.AdapterDataObserver observer;
	private int capacity = 10;

	@Override
	protected final AdArray createElement() {
		return new AdArray(capacity);
	}

	@Override
	protected final void recycleElement(AdArray array) {
		if (array.items != null) {
			while (array.size > 0) {
				array.items[--array.size] = null;
			}
		}
	}

	@Override
	protected final AdArray[] newArray(int length) {
		return new AdArray[length];
	}
}
