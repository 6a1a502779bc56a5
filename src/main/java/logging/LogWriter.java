package logging;

/**
 * Level writer of the scale SDK's loggers (app.log.*Logger, ota.OtaLogger, ota.OtaTracker): each
 * level writes the parts through the SDK's line writer, app.util6.LogWriter, at the same level.
 */
public class LogWriter {

    public static void info(String... parts) {
        app.util6.LogWriter.logInfo(parts);
    }

    public static void warn(String... parts) {
        app.util6.LogWriter.logWarn(parts);
    }

    public static void debug(String... parts) {
        app.util6.LogWriter.logDebug(parts);
    }

    public static void error(String... parts) {
        app.util6.LogWriter.logError(parts);
    }

    public static void verbose(String... parts) {
        app.util6.LogWriter.logVerbose(parts);
    }

    public static void trace(String... parts) {
        app.util6.LogWriter.logTrace(parts);
    }
}
