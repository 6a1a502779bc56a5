/*
 * Logs WSP scale events through LogWriter at six levels, from info to trace. Each method puts the
 * tag WSP in front of the caller's varargs.
 */
package app.log;

import logging.LogWriter;

/**
 * Logger utility for WSP scale related events.
 */
public class WspLogger {

    /**
     * Allocates methodTag.length + 1 slots, stores tagName first and copies the parts after it.
     * For ("WSP", "connect", "ok") the result is [WSP, connect, ok].
     */
    private static String[] prependTag(String tagName, String... methodTag) {
        String[] result = new String[methodTag.length + 1];
        result[0] = tagName;
        System.arraycopy(methodTag, 0, result, 1, methodTag.length);
        return result;
    }

    public static void logWspInfo(String... methodTag) {
        LogWriter.info(prependTag("WSP", methodTag));
    }

    public static void logWspWarning(String... methodTag) {
        LogWriter.warn(prependTag("WSP", methodTag));
    }

    public static void logWspDebug(String... methodTag) {
        LogWriter.debug(prependTag("WSP", methodTag));
    }

    public static void logWspError(String... methodTag) {
        LogWriter.error(prependTag("WSP", methodTag));
    }

    public static void logWspVerbose(String... methodTag) {
        LogWriter.verbose(prependTag("WSP", methodTag));
    }

    public static void logWspTrace(String... methodTag) {
        LogWriter.trace(prependTag("WSP", methodTag));
    }
}
