/*
 * Hands out reusable elements by index, with subclasses supplying array creation, construction and
 * reset. When the count fits in the array, each index has its own slot. Otherwise the array works
 * as a ring in which an index shares slot index modulo length. positions records which index owns
 * each slot, and an element is reset through recycleElement before it is reused for a new index.
 */
package com.mivorio.dev468896.app476465;

import java.util.Arrays;

public abstract class RecyclingPool<E> {
	private E[] elements;
	private int[] positions;
	private int count;
	private int minSize = 10, maxSize = 10;

	protected abstract E[] newArray(int length);

	protected abstract E createElement();

	protected abstract void recycleElement(E element);

	/**
	 * Grows in steps of minSize, e.g. minSize 10 and capacity 23 gives 30. With positions, entries
	 * are rehashed by position modulo the new size; unplaced elements, and any that a later entry
	 * displaces from its slot, are recycled.
	 */
	public final void ensureCapacity(int capacity, int count) {
		if (elements != null && capacity > elements.length) {
			// An exact multiple still adds a step, so capacity 20 gives 30.
			int newCapacity = minSize * ((capacity / minSize) + 1);
			if (positions != null) {
				if (elements == null || elements.length < positions.length) {
					throw new IllegalStateException("positions.length > elements.length");
				}
				E[] newElements = newArray(newCapacity);
				int[] newPositions = new int[newCapacity];
				Arrays.fill(newPositions, -1);
				for (int i = 0; i < positions.length; i++) {
					E element = null;
					int position = positions[i];
					if (position != -1) {
						int index = position % newCapacity;
						if (newElements[index] != null) {
							recycleElement(newElements[index]);
						}
						newElements[index] = elements[i];
						newPositions[index] = position;
					} else if ((element = elements[i]) != null) {
						recycleElement(element);
					}
				}
				elements = newElements;
				positions = newPositions;
			} else if (elements != null) {
				E[] newElements = newArray(newCapacity);
				System.arraycopy(elements, 0, newElements, 0, elements.length);
				elements = newElements;
			}
		}
		if (elements == null) {
			// On first allocation, a count no larger than capacity or maxSize gets a direct array;
			// a larger count gets a ring of at least minSize slots.
			if (count <= Math.max(capacity, maxSize)) {
				elements = newArray(Math.max(count, capacity));
				positions = null;
			} else {
				capacity = Math.max(capacity, minSize);
				elements = newArray(capacity);
				positions = new int[capacity];
				Arrays.fill(positions, -1);
			}
		}
		this.count = count;
	}

	public final E getElement(int index) {
		// Passes the current length, so this call allocates only on first use and never grows the
		// array.
		ensureCapacity(elements != null ? elements.length : minSize, count);
		if (elements != null) {
			if (elements.length >= count) {
				if (elements[index] == null) {
					elements[index] = createElement();
				}
			} else {
				int slot = index % elements.length;
				if (elements[slot] == null) {
					elements[slot] = createElement();
				} else {
					// Example: with 10 slots and count 25, index 13 maps to slot 3; if slot 3
					// still holds index 3, that element is reset and reassigned to 13.
					if (positions == null || positions[slot] != index) {
						recycleElement(elements[slot]);
					}
				}
				if (positions != null) {
					positions[slot] = index;
				}
			}
		}
		// Returns the element now held for this index (in ring mode, the slot it shares).
		return elements[elements.length >= count ? index : index % elements.length];
	}
}
