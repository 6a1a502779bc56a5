package com.dravanex.qnble.utils;

import android.util.Log;

public class QNBleLogger {
    public static void logError(String... logs) {
        logWithLevel("Level-E", logs);
    }

    public static void logInfo(String... logs) {
        logWithLevel("Level-I", logs);
    }

    public static void logDebug(String... logs) {
        logWithLevel("Level-D", logs);
    }

    public static void logWarn(String... logs) {
        // 此级别日志不输出
    }

    public static void logVerbose(String... logs) {
        // 此级别日志不输出
    }

    public static void logTrace(String... logs) {
        // 此级别日志不输出
    }

    /**
     * Joins the level, the fixed "QN-BLE" tag and each message with single spaces. For example,
     * ("Level-E", "a", "b") gives "Level-E QN-BLE a b", which is written to the Android log. A null
     * array throws; an empty one leaves only the prefix.
     */
    public static void logWithLevel(String level, String... logs) {
        StringBuilder log = new StringBuilder();
        log.append(level).append(" ").append("QN-BLE").append(" ");
        for (int i = 0; i < logs.length; i++) {
            log.append(logs[i]);
            if (i < (logs.length - 1)) {
                log.append(" ");
            }
        }
        Log.i("QN-BLE", log.toString());
        BleLogFlusher.getInstance().flush();
    }
}
