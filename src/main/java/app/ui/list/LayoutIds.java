/*
 * Six mutable static layout IDs, menuA to menuF, in ascending value order; menuE and menuF are
 * consecutive.
 */
package app.ui.list;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {
    public static int menuA = 2131559649;
    public static int menuB = 2131559839;
    public static int menuC = 2131559870;
    public static int menuD = 2131559916;
    public static int menuE = 2131560070;
    public static int menuF = 2131560071;
}
