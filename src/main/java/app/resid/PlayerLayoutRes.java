/*
 * Holds one layout identifier in a static field that is not final.
 */
package app.resid;

public final class PlayerLayoutRes {
    public static int layoutId = 2131559122;
}
