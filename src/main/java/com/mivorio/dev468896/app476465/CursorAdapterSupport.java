package com.mivorio.dev468896.app476465;

import android.database.Cursor;

/**
 * An adapter whose items come from a cursor that can be swapped for a new one.
 */
public interface CursorAdapterSupport {

    /**
     * Shows the rows of the given cursor and closes the previous one.
     *
     * @param cursor the new cursor, or null for no rows
     */
    void changeCursor(Cursor cursor);
}
