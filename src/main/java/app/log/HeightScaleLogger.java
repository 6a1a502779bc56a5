/*
 * Sends height-scale messages to LogWriter, each passed as a varargs array that begins with the
 * tag HEIGHT_SCALE.
 */
package app.log;

import logging.LogWriter;

/**
 * Logger utility for Height Scale related events.
 */
public class HeightScaleLogger {

    /**
     * Copies methodTag after tagName into an array of length methodTag.length + 1, leaving the
     * caller's array unchanged.
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    public static void logHeightInfo(String... methodTag) {
        LogWriter.warn(prependTag("HEIGHT_SCALE", methodTag));
    }

    public static void logHeightWarning(String... methodTag) {
        LogWriter.debug(prependTag("HEIGHT_SCALE", methodTag));
    }

    public static void logHeightDebug(String... methodTag) {
        LogWriter.error(prependTag("HEIGHT_SCALE", methodTag));
    }
}
