/*
 * Tags debug messages with "KITCHEN" and sends them to QNBleLogger.logDebug, which prints them
 * under the "Level-D" prefix.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNKitchenLogger {
    private static final String QN_KITCHEN_TAG = "KITCHEN";

    /**
     * Builds a fresh array: tag first, msgs after.
     */
    public static String[] withTag(String tag, String... msgs) {
        String[] logs = new String[msgs.length + 1];
        logs[0] = tag;
        System.arraycopy(msgs, 0, logs, 1, msgs.length);
        return logs;
    }

    public static void logDebug(String... msgs) {
        QNBleLogger.logDebug(withTag(QN_KITCHEN_TAG, msgs));
    }
}
