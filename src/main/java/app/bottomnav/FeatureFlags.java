/*
 * A single switch whose isEnabled method always returns true and reads no state.
 */
package app.bottomnav;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
