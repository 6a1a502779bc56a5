/*
 * Tags messages "WSP" and forwards six levels to QNBleLogger; error, debug and info print, while
 * warn, verbose and trace end in empty methods, though the tagged array is still built each time.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNWspLogger {
    private static final String QN_WSP_SENT = "WSP";

    /**
     * Allocates msgs.length + 1 slots and copies msgs after the tag; a null msgs throws.
     */
    public static String[] withTag(String tag, String... msgs) {
        String[] logs = new String[msgs.length + 1];
        logs[0] = tag;
        System.arraycopy(msgs, 0, logs, 1, msgs.length);
        return logs;
    }

    public static void logError(String... msgs) {
        QNBleLogger.logError(withTag(QN_WSP_SENT, msgs));
    }

    public static void logDebug(String... msgs) {
        QNBleLogger.logDebug(withTag(QN_WSP_SENT, msgs));
    }

    public static void logInfo(String... msgs) {
        QNBleLogger.logInfo(withTag(QN_WSP_SENT, msgs));
    }

    public static void logWarn(String... msgs) {
        QNBleLogger.logWarn(withTag(QN_WSP_SENT, msgs));
    }

    public static void logVerbose(String... msgs) {
        QNBleLogger.logVerbose(withTag(QN_WSP_SENT, msgs));
    }

    public static void logTrace(String... msgs) {
        QNBleLogger.logTrace(withTag(QN_WSP_SENT, msgs));
    }
}
