/*
 * Holds 49 view resource ids as public static int fields: 23 uppercase letters A to W and 26
 * lowercase letters a to z, with no methods. Each case group rises with the letter, and every
 * lowercase value is below every uppercase one, so all 49 values are distinct.
 */
package com.obvivio.settings;

// View resource ids (R.id) of the settings module
public final class ViewIds {
    /**
     * idUpperA = 2131362564 is exactly one above idLowerZ (2131362563), which joins the two groups
     * into one ordered run.
     */
    public static int idUpperA = 2131362564;
    /**
     * idUpperB to idUpperF step by one (2131362599 to 2131362603); the run breaks at idUpperG,
     * 2131362606.
     */
    public static int idUpperB = 2131362599;
    public static int idUpperC = 2131362600;
    public static int idUpperD = 2131362601;
    public static int idUpperE = 2131362602;
    public static int idUpperF = 2131362603;
    public static int idUpperG = 2131362606;
    public static int idUpperH = 2131362607;
    public static int idUpperI = 2131363787;
    public static int idUpperJ = 2131365135;
    public static int idUpperK = 2131365440;
    public static int idUpperL = 2131365598;
    public static int idUpperM = 2131366466;
    public static int idUpperN = 2131366467;
    public static int idUpperO = 2131366468;
    public static int idUpperP = 2131366777;
    public static int idUpperQ = 2131366790;
    public static int idUpperR = 2131366886;
    public static int idUpperS = 2131367661;
    public static int idUpperT = 2131368430;
    public static int idUpperU = 2131369177;
    public static int idUpperV = 2131369605;
    /**
     * idUpperW = 2131370395 is the largest value in the class.
     */
    public static int idUpperW = 2131370395;
    /**
     * idLowerA = 2131362204 is the smallest value in the class.
     */
    public static int idLowerA = 2131362204;
    public static int idLowerB = 2131362209;
    public static int idLowerC = 2131362210;
    public static int idLowerD = 2131362211;
    public static int idLowerE = 2131362212;
    public static int idLowerF = 2131362213;
    public static int idLowerG = 2131362250;
    public static int idLowerH = 2131362312;
    public static int idLowerI = 2131362337;
    public static int idLowerJ = 2131362363;
    public static int idLowerK = 2131362364;
    public static int idLowerL = 2131362370;
    public static int idLowerM = 2131362401;
    public static int idLowerN = 2131362406;
    public static int idLowerO = 2131362411;
    public static int idLowerP = 2131362476;
    public static int idLowerQ = 2131362533;
    public static int idLowerR = 2131362543;
    /**
     * idLowerS through idLowerZ are consecutive, from 2131362556 to 2131362563.
     */
    public static int idLowerS = 2131362556;
    public static int idLowerT = 2131362557;
    public static int idLowerU = 2131362558;
    public static int idLowerV = 2131362559;
    public static int idLowerW = 2131362560;
    public static int idLowerX = 2131362561;
    public static int idLowerY = 2131362562;
    public static int idLowerZ = 2131362563;
}
