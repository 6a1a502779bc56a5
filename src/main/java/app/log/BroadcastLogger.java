package app.log;

import logging.LogWriter;

/**
 * Logger utility for broadcast related events.
 */
public class BroadcastLogger {

    /**
     * Builds a new array with the tag first, so ("a", "b") becomes {"BROADCAST", "a", "b"}.
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    /**
     * Each level method forwards to the LogWriter level of the same name with the BROADCAST tag in
     * front.
     */
    public static void logBroadcastInfo(String... methodTag) {
        LogWriter.info(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastWarning(String... methodTag) {
        LogWriter.warn(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastDebug(String... methodTag) {
        LogWriter.debug(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastError(String... methodTag) {
        LogWriter.error(prependTag("BROADCAST", methodTag));
    }

    public static void logBroadcastVerbose(String... methodTag) {
        LogWriter.verbose(prependTag("BROADCAST", methodTag));
    }
}
