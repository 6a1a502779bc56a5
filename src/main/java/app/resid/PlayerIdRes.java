/*
 * Twelve integer identifiers held in public static fields that are not final, so any code can
 * reassign them at run time and later reads see the new value.
 */
package app.resid;

public final class PlayerIdRes {
    public static int buttonId = 2131363333;
    public static int labelId = 2131363818;
    public static int secondaryTextId = 2131363820;
    public static int subtitleTextId = 2131363821;
    public static int primaryTextId = 2131363824;
    public static int titleTextId = 2131363839;
    public static int pickerId = 2131363842;
    public static int headerId = 2131363844;
    public static int footerId = 2131363847;
    public static int iconId = 2131363848;
    public static int containerId = 2131364529;
    public static int badgeId = 2131364552;
}
