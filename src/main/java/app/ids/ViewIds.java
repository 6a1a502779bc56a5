/*
 * Thirty-three view-named int values in public static fields. The fields are not final, so any
 * class can overwrite them while the program runs, and every later read sees the new value.
 * Because they are not compile-time constants, the compiler does not inline them into other
 * classes, and they cannot serve as switch case labels.
 */
package app.ids;

public final class ViewIds {
    /**
     * Each field is read afresh at every use. A value written here by one class is therefore what
     * all other classes see from then on.
     */
    public static int viewIdA = 2131362144;
    public static int viewIdB = 2131362159;
    public static int viewIdC = 2131362946;
    public static int viewIdD = 2131363015;
    public static int viewIdE = 2131363106;
    public static int viewIdF = 2131363501;
    public static int viewIdG = 2131363656;
    public static int viewIdH = 2131363729;
    public static int viewIdI = 2131365081;
    public static int viewIdJ = 2131365083;
    public static int viewIdK = 2131365135;
    public static int viewIdL = 2131365180;
    public static int viewIdM = 2131365429;
    public static int viewIdN = 2131365487;
    public static int viewIdO = 2131365606;
    public static int viewIdP = 2131365665;
    public static int viewIdQ = 2131366006;
    public static int viewIdR = 2131366942;
    public static int viewIdS = 2131367589;
    public static int viewIdT = 2131367647;
    public static int viewIdU = 2131368182;
    public static int viewIdV = 2131368392;
    public static int viewIdW = 2131368636;
    public static int viewIdX = 2131369034;
    public static int viewIdY = 2131369035;
    public static int viewIdZ = 2131369036;
    public static int viewIdAA = 2131369037;
    public static int viewIdAB = 2131369499;
    public static int viewIdAC = 2131369500;
    public static int viewIdAD = 2131369501;
    public static int viewIdAE = 2131370254;
    public static int viewIdAF = 2131370589;
    public static int viewIdAG = 2131371152;
}
