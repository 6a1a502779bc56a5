package ble.log.sink;

/**
 * Where the BLE loggers report each line they write: counts all lines and, apart, the lines of the
 * priority modules (the wrist band and the scan centre).
 */
public final class LogSink {

    private static int logCount;
    private static int priorityLogCount;

    private LogSink() {
    }

    public static synchronized void onLog() {
        logCount++;
    }

    public static synchronized void onPriorityLog() {
        priorityLogCount++;
    }
}
