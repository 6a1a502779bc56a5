/*
 * Four layout-named int values in public static fields that are not final.
 */
package app.ids;

public final class LayoutIds {
    public static int layoutIdA = 2131558689;
    public static int layoutIdB = 2131560863;
    public static int layoutIdC = 2131560864;
    public static int layoutIdD = 2131560865;
}
