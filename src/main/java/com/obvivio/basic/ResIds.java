/*
 * Thirty-three public static int fields, set when the class loads; none is final, so any code can
 * overwrite them while the app runs.
 */
package com.obvivio.basic;

public final class ResIds {

    /**
     * The seven upper fields hold consecutive values in letter order, each one greater than the
     * last.
     */
    public static int resIdUpperA = 2130903091;
    public static int resIdUpperB = 2130903092;
    public static int resIdUpperC = 2130903093;
    public static int resIdUpperD = 2130903094;
    public static int resIdUpperE = 2130903095;
    public static int resIdUpperF = 2130903096;
    public static int resIdUpperG = 2130903097;
    /**
     * The lower fields rise in letter order but skip values in places. All of them are below the
     * upper fields' values, so the order of declaration is not numeric order.
     */
    public static int resIdLowerA = 2130903043;
    public static int resIdLowerB = 2130903052;
    public static int resIdLowerC = 2130903053;
    public static int resIdLowerD = 2130903060;
    public static int resIdLowerE = 2130903061;
    public static int resIdLowerF = 2130903063;
    public static int resIdLowerG = 2130903064;
    public static int resIdLowerH = 2130903066;
    public static int resIdLowerI = 2130903068;
    public static int resIdLowerJ = 2130903069;
    public static int resIdLowerK = 2130903070;
    public static int resIdLowerL = 2130903071;
    public static int resIdLowerM = 2130903072;
    public static int resIdLowerN = 2130903073;
    public static int resIdLowerO = 2130903074;
    public static int resIdLowerP = 2130903075;
    public static int resIdLowerQ = 2130903076;
    public static int resIdLowerR = 2130903077;
    public static int resIdLowerS = 2130903078;
    public static int resIdLowerT = 2130903079;
    public static int resIdLowerU = 2130903080;
    public static int resIdLowerV = 2130903086;
    public static int resIdLowerW = 2130903087;
    public static int resIdLowerX = 2130903088;
    public static int resIdLowerY = 2130903089;
    public static int resIdLowerZ = 2130903090;
}
