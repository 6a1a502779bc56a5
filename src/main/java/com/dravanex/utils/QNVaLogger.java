/*
 * Tags messages "VA" for three levels; only error reaches a QNBleLogger method that prints, while
 * warn and verbose end in empty bodies.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNVaLogger {
    /**
     * Protected, so subclasses and classes in this package can reuse the tag.
     */
    protected static final String QN_VA_TAG = "VA";

    public static String[] withTag(String subTag, String... msgs) {
        String[] logs = new String[msgs.length + 1];
        logs[0] = subTag;
        System.arraycopy(msgs, 0, logs, 1, msgs.length);
        return logs;
    }

    public static void logError(String... msgs) {
        QNBleLogger.logError(withTag(QN_VA_TAG, msgs));
    }

    public static void logWarn(String... msgs) {
        QNBleLogger.logWarn(withTag(QN_VA_TAG, msgs));
    }

    public static void logVerbose(String... msgs) {
        QNBleLogger.logVerbose(withTag(QN_VA_TAG, msgs));
    }
}
