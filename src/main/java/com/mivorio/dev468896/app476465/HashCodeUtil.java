package com.mivorio.dev468896.app476465;

import java.util.Arrays;

/**
 * Hash helpers for hashCode methods: each folds one more value into a running hash.
 */
final class HashCodeUtil {

    private static final int PRIME = 37;

    private HashCodeUtil() {
    }

    static int hash(int seed, int value) {
        return seed * PRIME + value;
    }

    /** Folds in the array's contents (equal arrays give equal hashes); a null array adds 0. */
    static int hash(int seed, Object[] values) {
        return seed * PRIME + Arrays.hashCode(values);
    }
}
