/*
 * Same as AlwaysEnabledFlags: isEnabled always returns true, no state.
 */
package app.coach2;

public final class AlwaysEnabledFlagsAlt {

    public static boolean isEnabled() {
        return true;
    }
}
