/*
 * Feature check whose isEnabled always returns true, with no stored state.
 */
package app.cyronor;

public final class OnboardingFeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
