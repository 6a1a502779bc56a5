/*
 * Writes kitchen-related messages at info level through LogWriter and inserts KITCHEN before the
 * caller's message parts.
 */
package app.log;

import logging.LogWriter;

/**
 * Logger utility for kitchen related events.
 */
public class KitchenLogger {

    /**
     * Returns a fresh array, so methodTag itself is never modified.
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    public static void logKitchenInfo(String... methodTag) {
        LogWriter.info(prependTag("KITCHEN", methodTag));
    }
}
