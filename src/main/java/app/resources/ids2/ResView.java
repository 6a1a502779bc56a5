/*
 * Holds thirty-eight view resource ID values as public static, non-final int fields, split into
 * twelve Cap-suffixed names and twenty-six lettered names.
 */
package app.resources.ids2;

public final class ResView {
    /**
     * The Cap group continues above the lettered group: viewIdZ is 2131367105 and viewIdCapA is
     * 2131367227, rising to viewIdCapL at 2131370640.
     */
    public static int viewIdCapA = 2131367227;
    public static int viewIdCapB = 2131368513;
    public static int viewIdCapC = 2131368702;
    public static int viewIdCapD = 2131369147;
    public static int viewIdCapE = 2131370091;
    public static int viewIdCapF = 2131370228;
    public static int viewIdCapG = 2131370465;
    public static int viewIdCapH = 2131370517;
    public static int viewIdCapI = 2131370548;
    public static int viewIdCapJ = 2131370558;
    public static int viewIdCapK = 2131370589;
    public static int viewIdCapL = 2131370640;
    /**
     * Values rise in letter order from viewIdA at 2131361914 to viewIdZ at 2131367105, so names
     * and values sort alike.
     */
    public static int viewIdA = 2131361914;
    public static int viewIdB = 2131361916;
    public static int viewIdC = 2131362415;
    public static int viewIdD = 2131362458;
    public static int viewIdE = 2131362522;
    public static int viewIdF = 2131362596;
    public static int viewIdG = 2131363202;
    public static int viewIdH = 2131363621;
    public static int viewIdI = 2131363787;
    public static int viewIdJ = 2131364553;
    public static int viewIdK = 2131364559;
    public static int viewIdL = 2131365135;
    public static int viewIdM = 2131365177;
    public static int viewIdN = 2131365297;
    public static int viewIdO = 2131365356;
    public static int viewIdP = 2131365513;
    public static int viewIdQ = 2131365596;
    public static int viewIdR = 2131366010;
    public static int viewIdS = 2131366032;
    public static int viewIdT = 2131366089;
    public static int viewIdU = 2131366125;
    public static int viewIdV = 2131366287;
    public static int viewIdW = 2131366499;
    public static int viewIdX = 2131366963;
    public static int viewIdY = 2131367097;
    public static int viewIdZ = 2131367105;
}
