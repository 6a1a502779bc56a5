/*
 * Builds a log line from a level tag, the fixed QN-BLE tag and the given strings, all joined by
 * single spaces; the debug, error and info helpers supply Level-D, Level-E and Level-I, e.g.
 * logInfo("T", "msg") builds Level-I QN-BLE T msg.
 */
package app.util6;

/**
 * 日志工具.
 */
public class LogWriter {

    public static void logDebug(String... args) {
        log("Level-D", args);
    }

    public static void logError(String... args) {
        log("Level-E", args);
    }

    public static void logInfo(String... args) {
        log("Level-I", args);
    }

    public static void logWarn(String... args) {
    }

    public static void logVerbose(String... args) {
    }

    public static void logTrace(String... args) {
    }

    /**
     * 拼接日志内容.
     *
     * @param logLevel 等级字符串.
     * @param strings  信息.
     */
    public static void log(String logLevel, String... strings) {
        StringBuilder sb = new StringBuilder();
        sb.append(logLevel).append(" ").append("QN-BLE").append(" ");
        // Separators go only between strings, so an empty argument list leaves the line ending in
        // a space after QN-BLE.
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            if (i < strings.length - 1) {
                sb.append(" ");
            }
        }
        LoggerSingleton loggerSingleton = LoggerSingleton.getInstance();
        AnalyticsLogger analyticsLogger = loggerSingleton.getLogCallback();
    }

}
