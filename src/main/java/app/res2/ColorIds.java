/*
 * Six public non-final int identifiers whose values rise in declaration order, so no two repeat.
 */
package app.res2;

public final class ColorIds {
    public static int colorA = 0x7f060180;
    public static int colorB = 0x7f060892;
    public static int colorC = 0x7f060906;
    public static int colorD = 0x7f060907;
    public static int colorE = 0x7f060908;
    public static int colorF = 0x7f06090c;
}
