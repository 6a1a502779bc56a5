package com.obvivio.brew;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class CodePointStreams {

    /**
     * Converts String.codePoints() into the j$.util.stream IntStream type. A null str throws
     * NullPointerException.
     */
    public static IntStream codePoints(String str) {
        return IntStream$VivifiedWrapper.convert(str.codePoints());
    }
}
