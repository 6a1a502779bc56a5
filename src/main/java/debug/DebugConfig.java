package debug;

/**
 * Debug switches of the scale SDK. Both stay off in a normal build: logs are not written and the
 * athlete age limit is applied.
 */
public final class DebugConfig {

    private static boolean logDisabled = true;
    private static boolean athleteAgeLimitIgnored = false;

    private DebugConfig() {
    }

    public static boolean isLogDisabled() {
        return logDisabled;
    }

    public static boolean isAthleteAgeLimitIgnored() {
        return athleteAgeLimitIgnored;
    }
}
