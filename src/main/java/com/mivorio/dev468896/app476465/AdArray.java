/*
 * Stores ad items in a fixed-capacity array indexed by position, and allocates the backing array
 * only on the first in-range put. size is one past the highest index ever given a non-null item,
 * and get, equals and toString look only at that range.
 */
package com.mivorio.dev468896.app476465;

import java.util.Arrays;

/**
 * Default array implementation
 */
public final class AdArray implements AdCollection {

	/**
	 * Stays null until the first in-range put; the pool reads and writes it and size directly to
	 * clear entries.
	 */
	AdItem[]  items;
	int size;
	private int capacity;

	/**
	 * Creates new array with initial capacity of 10
	 */
	public AdArray() {
		this(10);
	}

	/**
	 * Creates new array with initial capacity of specified size
	 *
	 * @param capacity number of elements for this array
	 */
	public AdArray(int capacity) {
		this.capacity = capacity;
	}

	@Override
	public final AdItem get(int i) {
		if (i >= 0 && i < size && items != null) {
			return items[i];
		}
		return null;
	}

	@Override
	public final void put(int i, AdItem object) {
		if (i >= 0 && i < capacity) {
			if (items == null) {
				items = new AdItem[capacity];
			}
			items[i] = object;
			// Storing null never shrinks size: put(4, x) on an empty array sets size to 5 and
			// leaves indices 0 to 3 null.
			if (object != null && i >= size) {
				size = i + 1;
			}
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!getClass().equals(obj.getClass())) {
			return false;
		}
		AdArray other = (AdArray)obj;
		boolean result = CompareUtils.equal(this.size, other.size);
		if (result) {
			result = Arrays.equals(this.items, other.items);
		}
		return result;
	}

	@Override
	public final int hashCode() {
		return HashCodeUtil.hash(size + 851, items);
	}

	@Override
	public final String toString() {
		String result = getClass().getName() + "{";
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				result += ", ";
			}
			result += i + ":" + ((items[i] == null) ? "null" : items[i].toString());
		}
		result += "}";
		return result;
	}
}
