/*
 * Twenty-five mutable static int view IDs, viewIdA through viewIdY, declared in ascending value
 * order.
 */
package app.ui.list;

/**
 * View resource IDs.
 */
public final class ViewIds {
    /**
     * Values are all distinct and some neighbours are consecutive, for example viewIdA 2131362026
     * and viewIdB 2131362027, and likewise viewIdI and viewIdJ.
     */
    public static int viewIdA = 2131362026;
    public static int viewIdB = 2131362027;
    public static int viewIdC = 2131362450;
    public static int viewIdD = 2131363517;
    public static int viewIdE = 2131363567;
    public static int viewIdF = 2131364676;
    public static int viewIdG = 2131365277;
    public static int viewIdH = 2131366095;
    public static int viewIdI = 2131366194;
    public static int viewIdJ = 2131366195;
    public static int viewIdK = 2131367322;
    public static int viewIdL = 2131367344;
    public static int viewIdM = 2131367590;
    public static int viewIdN = 2131367592;
    public static int viewIdO = 2131367797;
    public static int viewIdP = 2131367833;
    public static int viewIdQ = 2131368903;
    public static int viewIdR = 2131369242;
    public static int viewIdS = 2131369920;
    public static int viewIdT = 2131369921;
    public static int viewIdU = 2131369923;
    public static int viewIdV = 2131369930;
    public static int viewIdW = 2131369937;
    public static int viewIdX = 2131369942;
    /**
     * viewIdY, 2131371004, is the largest value and the only one above 2131370000.
     */
    public static int viewIdY = 2131371004;
}
