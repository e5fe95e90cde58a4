package com.mivorio.dev468896.app476465;

/**
 * Equality helpers for equals methods.
 */
final class CompareUtils {

    private CompareUtils() {
    }

    static boolean equal(int a, int b) {
        return a == b;
    }
}
