/*
 * Five reassignable static int identifiers whose values rise in declaration order, all distinct.
 */
package app.res2;

public final class StyleIds {
    public static int styleA = 0x7f1503fe;
    public static int styleB = 0x7f1503ff;
    public static int styleC = 0x7f150400;
    public static int styleD = 0x7f150401;
    public static int styleE = 0x7f150438;
}
