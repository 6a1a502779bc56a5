package app.util4;

public final class FeatureFlags {

    /**
     * Always returns true; it takes no input and reads no state.
     */
    public static boolean isEnabled() {
        return true;
    }
}
