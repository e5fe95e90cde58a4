package com.mivorio.dev468896.app476465;

/**
 * Interface for collection of ads
 */
public interface AdCollection {
	/**
	 * Get and put address ads by position index.
	 */
	AdItem get(int i);
	void put(int i, AdItem object);
}
