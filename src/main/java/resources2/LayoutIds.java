/*
 * Holds seven public static int fields whose values rise in declaration order. None is final, so
 * they are read at runtime and not inlined into callers.
 */
package resources2;

public final class LayoutIds {
    public static int layoutA = 2131558535;
    public static int layoutB = 2131558772;
    public static int layoutC = 2131558773;
    public static int layoutD = 2131559873;
    public static int layoutE = 2131560195;
    public static int layoutF = 2131560196;
    public static int layoutG = 2131560197;
}
