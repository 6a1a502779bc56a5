package com.obvivio.base.utils;

import java.security.SecureRandom;

/**
 * SecureRandom with access to its protected next(bits).
 */
public class MyRandom extends SecureRandom {
    /**
     * Generates a non-negative random int.
     */

    public int nextNonNegativeInt() {
        // 31 random bits always fit in 0..Integer.MAX_VALUE, so the sign bit is never set.
        return next(31);
    }
}
