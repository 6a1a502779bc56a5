/*
 * Holds five int ids in shared static fields that are not final, so none is a compile-time
 * constant.
 */
package app.core;

public final class ColorIds {

    public static int colorIdA=2131166709;
    public static int colorIdB=2131166847;
    public static int colorIdC=2131166848;
    public static int colorIdD=2131166855;
    public static int colorIdE=2131166860;
    
}
