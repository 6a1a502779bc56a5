/*
 * Puts the "BROADCAST" tag before messages and forwards them to the matching QNBleLogger level;
 * warn and verbose reach empty QNBleLogger methods, so only error, debug and info produce output.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNBroadcastLogger {
    private static final String QN_BROADCAST_TAG = "BROADCAST";

    /**
     * Copies msgs into a new array one slot longer, with the tag at index 0; ("BROADCAST", "x")
     * becomes ["BROADCAST", "x"].
     */
    public static String[] withTag(String tag, String... msgs) {
        String[] logs = new String[msgs.length + 1];
        logs[0] = tag;
        System.arraycopy(msgs, 0, logs, 1, msgs.length);
        return logs;
    }

    public static void logError(String... msgs) {
        QNBleLogger.logError(withTag(QN_BROADCAST_TAG, msgs));
    }

    public static void logDebug(String... msgs) {
        QNBleLogger.logDebug(withTag(QN_BROADCAST_TAG, msgs));
    }

    public static void logInfo(String... msgs) {
        QNBleLogger.logInfo(withTag(QN_BROADCAST_TAG, msgs));
    }

    public static void logWarn(String... msgs) {
        QNBleLogger.logWarn(withTag(QN_BROADCAST_TAG, msgs));
    }

    public static void logVerbose(String... msgs) {
        QNBleLogger.logVerbose(withTag(QN_BROADCAST_TAG, msgs));
    }
}
