/*
 * Logs through LogWriter with the tag placed first among the arguments; the tag stays "QN-OTA"
 * when null is passed.
 */
package ota;

import logging.LogWriter;

public class OtaLogger {
    private String tag = "QN-OTA";

    OtaLogger(String tag) {
        if (tag != null) {
            this.tag = tag;
        }
    }

    /**
     * Copies into a new array one slot longer, so the caller's array is not changed.
     */
    private static String[] insertToFront(String first, String[] strings) {
        String[] newArr = new String[strings.length + 1];
        newArr[0] = first;
        System.arraycopy(strings, 0, newArr, 1, strings.length);

        return newArr;
    }

    public void info(String... strings) {
        LogWriter.info(insertToFront(tag, strings));
    }

    public void debug(String... strings) {
        LogWriter.debug(insertToFront(tag, strings));
    }

}
