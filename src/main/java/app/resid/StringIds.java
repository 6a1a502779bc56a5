/*
 * Seven integer identifiers in public static fields that are not final, so any code may reassign
 * them at run time.
 */
package app.resid;

public final class StringIds {
    public static int titleStringId = 2132018868;
    public static int messageStringId = 2132019048;
    public static int okStringId = 2132019049;
    public static int cancelStringId = 2132019050;
    public static int dateStringId = 2132019054;
    public static int themeId = 2132020913;
    public static int styleId = 2132020914;
}
