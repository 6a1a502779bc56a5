/*
 * Holds ten int ids as static fields that are not final. They are not compile-time constants,
 * cannot serve as switch case labels, and are read at run time.
 */
package app.core;

public final class DimenIds {

    public static int dimenIdA=2131101424;
    public static int dimenIdB=2131101430;
    public static int dimenIdC=2131101431;
    public static int dimenIdD=2131101432;
    public static int dimenIdE=2131101433;
    public static int dimenIdF=2131101436;
    public static int dimenIdG=2131101437;
    public static int dimenIdH=2131101440;
    public static int dimenIdI=2131101444;
    public static int dimenIdJ=2131101447;
    
}
