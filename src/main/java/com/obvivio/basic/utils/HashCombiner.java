/*
 * Folds four longs, two doubles and four objects into one int hash, multiplying by 31 at each
 * step, so the order of the arguments changes the result.
 */
package com.obvivio.basic.utils;

import java.util.Objects;

public final class HashCombiner {
    public static int combineHashes(long first, long second, long third, long fourth, double fifth, double sixth, Object seventh, Object eighth, Object ninth, Object tenth) {
        int result = Long.hashCode(first);
        result = 31 * result + Long.hashCode(second);
        result = 31 * result + Long.hashCode(third);
        result = 31 * result + Long.hashCode(fourth);
        result = 31 * result + Double.hashCode(fifth);
        result = 31 * result + Double.hashCode(sixth);
        // Null objects add 0 through Objects.hashCode; int overflow in the chain wraps silently.
        result = 31 * result + Objects.hashCode(seventh);
        result = 31 * result + Objects.hashCode(eighth);
        result = 31 * result + Objects.hashCode(ninth);
        result = 31 * result + Objects.hashCode(tenth);
        return result;
    }
}
