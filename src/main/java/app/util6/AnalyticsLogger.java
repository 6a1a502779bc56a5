package app.util6;

/**
 * Receiver of the scale SDK's log lines that LogWriter formats; LoggerSingleton hands one out
 * when a receiver is set, and none is set in this app.
 */
public interface AnalyticsLogger {
}
