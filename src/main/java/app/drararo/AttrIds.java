/*
 * Holds one integer identifier in a public static field that is not final, so readers see its
 * current value rather than a compile-time constant.
 */
package app.drararo;

public final class AttrIds {
    public static int attr_7f03001b = 2130903067;
}
