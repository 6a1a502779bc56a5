/*
 * Holds three integer identifiers as public static non-final ints, so code elsewhere reads
 * whatever value each field holds at runtime.
 */
package app.drararo;

public final class ColorIds {
    public static int color_7f06017a = 2131100026;
    public static int color_7f0601ba = 2131100090;
    public static int color_7f060910 = 2131101968;
}
