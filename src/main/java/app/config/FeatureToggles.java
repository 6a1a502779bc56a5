/*
 * Exposes a switch that is fixed on: isEnabled always returns true.
 */
package app.config;

public final class FeatureToggles {

    public static boolean isEnabled() {
        return true;
    }
}
