/*
 * Reports a feature as enabled; isEnabled returns true unconditionally and keeps no state.
 */
package app.goal;

public final class FeatureToggles {

    public static boolean isEnabled() {
        return true;
    }
}
