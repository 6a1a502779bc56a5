/*
 * Feature check whose isEnabled always returns true, with no state.
 */
package app.coach2;

public final class AlwaysEnabledFlags {

    public static boolean isEnabled() {
        return true;
    }
}
