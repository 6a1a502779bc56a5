package app.cyronor;

public final class BookingFeatureToggle {
    /**
     * Hard-wired to true, so callers always take the enabled path.
     */
    public static boolean isEnabled() {
        return true;
    }
}
