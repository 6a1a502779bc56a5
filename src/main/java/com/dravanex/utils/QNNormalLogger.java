/*
 * Offers only a warn call that tags messages "NORMAL" and passes them to QNBleLogger.logWarn,
 * whose body is empty, so nothing is printed.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNNormalLogger {

    private static final String QN_NORMAL_TAG = "NORMAL";

    public static String[] withTag(String subTag, String... msgs) {
        String[] logs = new String[msgs.length + 1];
        logs[0] = subTag;
        System.arraycopy(msgs, 0, logs, 1, msgs.length);
        return logs;
    }

    public static void logWarn(String... msgs) {
        QNBleLogger.logWarn(withTag(QN_NORMAL_TAG, msgs));
    }

}
