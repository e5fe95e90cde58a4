package com.mivorio.dev468896.app476465;

/**
 * This interface defines a call back that can be used by an item to determine its intended size.
 */
public interface Sized<T> {

    /**
     * @return The desired width
     */
    int getWidth();


    /**
     * @return The desired height
     */
    int getHeight();

}
