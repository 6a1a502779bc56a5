/*
 * Holds 61 public static int fields with fixed starting values. These are viewA through viewZ,
 * viewA0 through viewI0 and viewCapA through viewCapZ. None is final, so they are not compile-time
 * constants: callers read them at runtime, and a reassignment anywhere is seen by every reader.
 */
package resources2;

public final class ViewIds {
    /**
     * Within each of the three groups the values rise in declaration order.
     */
    public static int viewA = 2131361981;
    public static int viewB = 2131362178;
    public static int viewC = 2131362879;
    public static int viewD = 2131363192;
    public static int viewE = 2131363424;
    public static int viewF = 2131364631;
    public static int viewG = 2131365111;
    public static int viewH = 2131365276;
    public static int viewI = 2131365290;
    public static int viewJ = 2131365301;
    public static int viewK = 2131365416;
    public static int viewL = 2131365538;
    public static int viewM = 2131365653;
    public static int viewN = 2131366070;
    public static int viewO = 2131366159;
    public static int viewP = 2131366358;
    public static int viewQ = 2131366775;
    public static int viewR = 2131367615;
    public static int viewS = 2131367631;
    public static int viewT = 2131367644;
    public static int viewU = 2131367645;
    public static int viewV = 2131367714;
    public static int viewW = 2131367731;
    public static int viewX = 2131367833;
    public static int viewY = 2131367894;
    public static int viewZ = 2131368182;
    public static int viewA0 = 2131370512;
    public static int viewB0 = 2131370639;
    public static int viewC0 = 2131370700;
    public static int viewD0 = 2131370774;
    public static int viewE0 = 2131371238;
    public static int viewF0 = 2131371239;
    public static int viewG0 = 2131371253;
    public static int viewH0 = 2131371271;
    public static int viewI0 = 2131371360;
    /**
     * This group's values lie between viewZ and viewA0, so all 61 values are distinct even though
     * the groups are not declared in value order.
     */
    public static int viewCapA = 2131368199;
    public static int viewCapB = 2131368253;
    public static int viewCapC = 2131368296;
    public static int viewCapD = 2131368515;
    public static int viewCapE = 2131368800;
    public static int viewCapF = 2131368803;
    public static int viewCapG = 2131369114;
    public static int viewCapH = 2131369238;
    public static int viewCapI = 2131369241;
    public static int viewCapJ = 2131369281;
    public static int viewCapK = 2131369283;
    public static int viewCapL= 2131369302;
    public static int viewCapM = 2131369309;
    public static int viewCapN = 2131369317;
    public static int viewCapO = 2131369759;
    public static int viewCapP = 2131369776;
    public static int viewCapQ = 2131370068;
    public static int viewCapR = 2131370071;
    public static int viewCapS = 2131370111;
    public static int viewCapT = 2131370112;
    public static int viewCapU = 2131370233;
    public static int viewCapV = 2131370360;
    public static int viewCapW = 2131370361;
    public static int viewCapX = 2131370363;
    public static int viewCapY = 2131370501;
    public static int viewCapZ = 2131370502;
}
