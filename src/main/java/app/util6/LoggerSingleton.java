/*
 * Creates one instance lazily through a nested holder initialized on the first getInstance call;
 * getLogCallback returns null.
 */
package app.util6;

public class LoggerSingleton {
    private LoggerSingleton() {
    }

    private static class Holder {
        private static LoggerSingleton INSTANCE = new LoggerSingleton();
    }

    public static LoggerSingleton getInstance() {
        return LoggerSingleton.Holder.INSTANCE;
    }

    public AnalyticsLogger getLogCallback() {
        return null;
    }
}
