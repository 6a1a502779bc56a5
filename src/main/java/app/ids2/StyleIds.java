/*
 * Holds nine int ids in single-letter public static fields. None is final, so code anywhere can
 * reassign them, and every reader then sees the change.
 */
package app.ids2;

public final class StyleIds {
    public static int a = 2131100356;

    public static int b = 2131101858;

    public static int c = 2131101859;

    public static int d = 2131101863;

    public static int e = 2131101865;

    public static int f = 2131101866;

    public static int g = 2131101867;

    public static int h = 2131101869;

    public static int i = 2131102241;
}
