package com.obvivio.brew;

import java.util.stream.IntStream;

public final class CodePointStreams {

    /**
     * Returns String.codePoints() as an IntStream. A null str throws
     * NullPointerException.
     */
    public static IntStream codePoints(String str) {
        return str.codePoints();
    }
}
