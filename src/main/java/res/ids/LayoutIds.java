/*
 * Layout resource identifiers held as mutable public static ints.
 */
package res.ids;

public final class LayoutIds {
    public static int layout7f0d0499 = 2131559577;
    public static int layout7f0d0646 = 2131560006;
}
