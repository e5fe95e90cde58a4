/*
 * Adds no members, so it can be used anywhere an AdListener is expected.
 */
package com.mivorio.dev468896.app476465;

public interface ExtendedAdListener extends AdListener {
}
