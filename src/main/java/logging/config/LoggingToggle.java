/*
 * Constant logging switch: isEnabled returns true on every call.
 */
package logging.config;

public final class LoggingToggle {

    private static final boolean ENABLED = true;

    public static boolean isEnabled() {
        return ENABLED;
    }
}
