package debug;

/**
 * Debug switches of the scale SDK. Both stay off in a normal build: logs are not written and the
 * athlete age limit is applied.
 */
public final class DebugConfig {

    private static boolean logDisabled = true;
    private static boolean athleteAgeLimitIgnored = false;
    /**
     * The scale's clock sync counts from UTC 2000-01-01 (true) or from the legacy east-eight base
     * (false).
     */
    private static boolean newSyncTime = true;

    private DebugConfig() {
    }

    public static boolean isLogDisabled() {
        return logDisabled;
    }

    public static boolean isAthleteAgeLimitIgnored() {
        return athleteAgeLimitIgnored;
    }

    public static boolean useNewSyncTime() {
        return newSyncTime;
    }
}
