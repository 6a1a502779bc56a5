/*
 * Supplies current wall-clock time in epoch milliseconds as a TimeProvider.
 */
package com.obvivio.base.utils;

public class SystemClock2 implements TimeProvider {

    @Override
    public long millis() {
        return System.currentTimeMillis();
    }
}
