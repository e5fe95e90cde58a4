/*
 * A single action with no arguments and no result, run when a holder calls execute.
 */
package com.mivorio.dev468896.app476465;

public interface Callback {
    void execute();
}
