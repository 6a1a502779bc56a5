/*
 * isEnabled takes no input and returns true on every call.
 */
package app.tracker;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
