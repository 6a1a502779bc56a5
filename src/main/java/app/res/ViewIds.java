/*
 * Holds integer view IDs as static, non-final fields that callers read by name. Declaration order
 * does not follow the values: viewIdBigA is declared first, yet its value falls between viewIdZ
 * and viewIdBigB.
 */
package app.res;

public final class ViewIds {
    public static int viewIdBigA = 2131367888;
    public static int viewIdA = 2131361976;
    public static int viewIdB = 2131362071;
    public static int viewIdC = 2131362716;
    public static int viewIdD = 2131362717;
    public static int viewIdE = 2131362718;
    public static int viewIdF = 2131362863;
    public static int viewIdG = 2131363356;
    public static int viewIdH = 2131363357;
    public static int viewIdI = 2131363409;
    public static int viewIdJ = 2131363410;
    public static int viewIdK = 2131363411;
    public static int viewIdL = 2131363412;
    public static int viewIdM = 2131363413;
    public static int viewIdBigB = 2131367968;
    public static int viewIdBigC = 2131367969;
    public static int viewIdBigD = 2131367970;
    public static int viewIdBigE = 2131367971;
    public static int viewIdBigF = 2131367972;
    public static int viewIdBigG = 2131368034;
    /**
     * viewIdN through viewIdZ continue the ascending run that viewIdM stopped at, after the Big
     * group interrupts it.
     */
    public static int viewIdN = 2131363929;
    public static int viewIdO = 2131364147;
    public static int viewIdP = 2131365784;
    public static int viewIdQ = 2131365862;
    public static int viewIdR = 2131366659;
    public static int viewIdS = 2131367089;
    public static int viewIdT = 2131367090;
    public static int viewIdU = 2131367091;
    public static int viewIdV = 2131367307;
    public static int viewIdW = 2131367761;
    public static int viewIdX = 2131367883;
    public static int viewIdY = 2131367884;
    public static int viewIdZ = 2131367886;
    /**
     * viewIdBigH through viewIdBigK rise above viewIdBigG's value, so the Big fields ascend but
     * are split in two.
     */
    public static int viewIdBigH = 2131368106;
    public static int viewIdBigI = 2131368472;
    public static int viewIdBigJ = 2131368477;
    public static int viewIdBigK = 2131371176;
}
