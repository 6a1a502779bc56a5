/*
 * Holds six integer identifiers as mutable public static ints in ascending value order, read by
 * name elsewhere.
 */
package app.drararo;

public final class LayoutIds {
    public static int layout_7f0d0167 = 2131558759;
    public static int layout_7f0d0178 = 2131558776;
    public static int layout_7f0d0179 = 2131558777;
    public static int layout_7f0d06ef = 2131560175;
    public static int layout_7f0d06f0 = 2131560176;
    public static int layout_7f0d06f1 = 2131560177;
}
