/*
 * Reports the snap freemium feature as enabled; isEnabled always returns true.
 */
package snap.freemium;

public final class SnapFreemiumFlags {
    public static boolean isEnabled() {
        return true;
    }
}
