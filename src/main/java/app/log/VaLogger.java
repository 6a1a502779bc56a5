/*
 * Logs VA scale events through LogWriter, with the tag VA placed before the caller's message parts
 * in a new array.
 */
package app.log;

import logging.LogWriter;

/**
 * Logger utility for VA scale related events.
 */
public class VaLogger {

    /**
     * The result has length methodTag.length + 1, so ("VA", "x") gives [VA, x].
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    public static void logVaInfo(String... methodTag) {
        LogWriter.info(prependTag("VA", methodTag));
    }

    public static void logVaWarning(String... methodTag) {
        LogWriter.warn(prependTag("VA", methodTag));
    }

    public static void logVaDebug(String... methodTag) {
        LogWriter.error(prependTag("VA", methodTag));
    }

    public static void logVaError(String... methodTag) {
        LogWriter.verbose(prependTag("VA", methodTag));
    }
}
