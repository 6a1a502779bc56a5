/*
 * Eight public static int identifiers; being non-final, they are read at runtime rather than
 * inlined, and their values rise in declaration order without repeating.
 */
package app.res2;

public final class DrawableIds {
    public static int drawableA = 0x7f08014f;
    public static int drawableB = 0x7f080150;
    public static int drawableC = 0x7f0801be;
    public static int drawableD = 0x7f080225;
    public static int drawableE = 0x7f0802af;
    public static int drawableF = 0x7f080923;
    public static int drawableG = 0x7f080aa6;
    public static int drawableH = 0x7f080aa9;
}
