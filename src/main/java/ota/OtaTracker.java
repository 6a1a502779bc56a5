/*
 * Writes a debug log through LogWriter with "EVENT_UPGRADE" placed before the given strings.
 */
package ota;

import logging.LogWriter;

public class OtaTracker {

    public static void report(String... strings) {
        String[] data = new String[strings.length + 1];
        data[0] = "EVENT_UPGRADE";
        System.arraycopy(strings, 0, data, 1, strings.length);
        LogWriter.debug(data);
    }

}
