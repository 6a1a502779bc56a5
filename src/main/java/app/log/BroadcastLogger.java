/*
 * Logs broadcast-related messages through LogWriter at five levels. Each method passes the
 * caller's message parts with the tag BROADCAST placed in front of them.
 */
package app.log;

import app.util6.LogWriter;

/**
 * Logger utility for broadcast related events.
 */
public class BroadcastLogger {

    /**
     * Builds a new array one slot longer than methodTag and puts tagName first. For example
     * ("BROADCAST", "a", "b") gives [BROADCAST, a, b], and an empty methodTag gives just
     * [BROADCAST].
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    public static void logBroadcastInfo(String... methodTag) {
        LogWriter.logInfo(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastWarning(String... methodTag) {
        LogWriter.logWarn(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastDebug(String... methodTag) {
        LogWriter.logDebug(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastError(String... methodTag) {
        LogWriter.logError(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastVerbose(String... methodTag) {
        LogWriter.logVerbose(prependTag("BROADCAST", methodTag));
    }
}
