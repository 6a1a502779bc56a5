/*
 * Feature switch whose static isEnabled always returns true, keeping no state.
 */
package app.sync3;

public final class ActivityFlag {
    public static boolean isEnabled() { return true; }
}
