/*
 * Puts the "TAPE" tag before messages and sends them to QNBleLogger's error level.
 */
package com.dravanex.tape.util;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * 围度日志模块
 */
public class QNTapeLogger {
    private static final String QN_PLUS_TAG = "TAPE";

    /**
     * Returns a new array with subTag first, then msgs; empty msgs give just the tag.
     */
    public static String[] withTag(String subTag, String... msgs) {
        String[] logs = new String[msgs.length + 1];
        logs[0] = subTag;
        System.arraycopy(msgs, 0, logs, 1, msgs.length);
        return logs;
    }

    public static void logError(String... msgs) {
        QNBleLogger.logError(withTag(QN_PLUS_TAG, msgs));
    }

}
