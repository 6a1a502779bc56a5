/*
 * Holds integer layout resource IDs as static fields read by name. The fields are not final, so
 * they are not compile-time constants: the compiler does not inline them, and each read sees the
 * value the field holds at that moment.
 */
package app.res;

/**
 * 资源 ID 常量
 */
public final class LayoutIds {
    public static int layoutA = 2131558859;
    public static int layoutB = 2131558959;
    public static int layoutC = 2131558971;
    public static int layoutD = 2131558972;
    public static int layoutE = 2131559059;
    public static int layoutF = 2131559060;
    public static int layoutG = 2131559356;
    public static int layoutH = 2131559357;
    public static int layoutI = 2131559358;
    public static int layoutJ = 2131560364;
    public static int layoutK = 2131560497;
    public static int layoutL = 2131560498;
    public static int layoutM = 2131560507;
    public static int layoutN = 2131560749;
    public static int layoutO = 2131560750;
    public static int layoutP = 2131560942;
}
