package com.mivorio.dev468896.app476465;

/**
 * This interface can be used to notify an activity or fragment when a new page is selected.
 */

public interface PageSelectionListener {

    /**
     * This method is called when a page is selected.
     *
     * @param position The position of the page.
     */
    void onPageSelected(int position);
}
