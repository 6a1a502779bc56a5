/*
 * Routes general messages to LogWriter. Each call copies the caller's parts into an array one
 * element longer, with NORMAL first.
 */
package app.log;

import logging.LogWriter;

/**
 * Logger utility for general logs.
 */
public class NormalLogger {

    /**
     * A zero-length methodTag still produces a one-element array that holds only the tag.
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    public static void logNormalInfo(String... methodTag) {
        LogWriter.warn(prependTag("NORMAL", methodTag));
    }

    public static void logNormalDebug(String... methodTag) {
        LogWriter.error(prependTag("NORMAL", methodTag));
    }

    public static void logNormalVerbose(String... methodTag) {
        LogWriter.trace(prependTag("NORMAL", methodTag));
    }

}
