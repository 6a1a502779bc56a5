/*
 * Ten mutable static layout IDs in ascending order; this class shares its simple name with
 * app.ui.list.LayoutIds, so the import decides which one is meant.
 */
package di.module;

public final class LayoutIds {
    public static int layoutA = 2131558742;
    public static int layoutB = 2131559235;
    public static int layoutC = 2131560543;
    public static int layoutD = 2131560544;
    public static int layoutE = 2131560545;
    public static int layoutF = 2131560549;
    public static int layoutG = 2131560550;
    public static int layoutH = 2131560551;
    public static int layoutI = 2131560554;
    public static int layoutJ = 2131560555;
}
