/*
 * Holds 85 public static int view identifiers in four runs: lowercase A to Z, lowercase A0 to Z0,
 * uppercase A to Z, and uppercase A0 to G0. Every value is written in hex, and all of them share
 * the high 16 bits 0x7f0a, so only the low 16 bits tell them apart. The fields are not final, so
 * any code can reassign them, and they are not compile-time constants that a switch statement
 * could use as labels.
 */
package app.layoutres;

public final class ViewIds {
    /**
     * The letter-only fields, lowercase first and then uppercase, carry strictly rising low
     * halves, from 0x0177 for viewLowerA to 0x1997 for viewUpperZ. No value repeats within that
     * run.
     */
    public static int viewLowerA = 0x7f0a0177;
    /**
     * The fields ending in 0 form a second rising run, from 0x1b3a for viewLowerA0 to 0x2560 for
     * viewUpperG0. The whole run lies above 0x1997, so it never collides with the letter-only run.
     */
    public static int viewLowerA0 = 0x7f0a1b3a;
    public static int viewLowerB = 0x7f0a026f;
    public static int viewLowerB0 = 0x7f0a1b65;
    public static int viewLowerC = 0x7f0a02db;
    public static int viewLowerC0 = 0x7f0a1c0d;
    public static int viewLowerD = 0x7f0a072a;
    public static int viewLowerD0 = 0x7f0a1c3e;
    public static int viewLowerE = 0x7f0a07c5;
    public static int viewLowerE0 = 0x7f0a1c41;
    public static int viewLowerF = 0x7f0a07cc;
    public static int viewLowerF0 = 0x7f0a1c65;
    public static int viewLowerG = 0x7f0a08c5;
    public static int viewLowerG0 = 0x7f0a1cfb;
    public static int viewLowerH = 0x7f0a08f4;
    public static int viewLowerH0 = 0x7f0a1d4c;
    public static int viewLowerI = 0x7f0a0be8;
    public static int viewLowerI0 = 0x7f0a1d4d;
    public static int viewLowerJ = 0x7f0a0be9;
    public static int viewLowerJ0 = 0x7f0a1d4e;
    public static int viewLowerK = 0x7f0a0c70;
    public static int viewLowerK0 = 0x7f0a1dcb;
    public static int viewLowerL = 0x7f0a0c95;
    public static int viewLowerL0 = 0x7f0a2062;
    public static int viewLowerM = 0x7f0a0cca;
    public static int viewLowerM0 = 0x7f0a20c0;
    public static int viewLowerN = 0x7f0a0d07;
    public static int viewLowerN0 = 0x7f0a20c1;
    public static int viewLowerO = 0x7f0a0d0d;
    public static int viewLowerO0 = 0x7f0a2125;
    public static int viewLowerP = 0x7f0a0d0f;
    public static int viewLowerP0 = 0x7f0a21c8;
    public static int viewLowerQ = 0x7f0a0dae;
    public static int viewLowerQ0 = 0x7f0a21cc;
    public static int viewLowerR = 0x7f0a0dec;
    public static int viewLowerR0 = 0x7f0a225d;
    public static int viewLowerS = 0x7f0a0ec5;
    public static int viewLowerS0 = 0x7f0a22d1;
    public static int viewLowerT = 0x7f0a0ec6;
    public static int viewLowerT0 = 0x7f0a231e;
    public static int viewLowerU = 0x7f0a0ee3;
    public static int viewLowerU0 = 0x7f0a231f;
    public static int viewLowerV = 0x7f0a0f70;
    public static int viewLowerV0 = 0x7f0a2320;
    public static int viewLowerW = 0x7f0a0fbb;
    public static int viewLowerW0 = 0x7f0a2329;
    public static int viewLowerX = 0x7f0a0fbc;
    public static int viewLowerX0 = 0x7f0a2333;
    public static int viewLowerY = 0x7f0a1027;
    public static int viewLowerY0 = 0x7f0a2335;
    public static int viewLowerZ = 0x7f0a1075;
    public static int viewLowerZ0 = 0x7f0a240e;
    /**
     * The uppercase letter-only run continues the lowercase one: viewUpperA at 0x10b1 comes just
     * above viewLowerZ at 0x1075.
     */
    public static int viewUpperA = 0x7f0a10b1;
    public static int viewUpperA0 = 0x7f0a2411;
    public static int viewUpperB = 0x7f0a1154;
    public static int viewUpperB0 = 0x7f0a247b;
    public static int viewUpperC = 0x7f0a115d;
    public static int viewUpperC0 = 0x7f0a24b1;
    public static int viewUpperD = 0x7f0a115f;
    public static int viewUpperD0 = 0x7f0a24f5;
    public static int viewUpperE = 0x7f0a1175;
    public static int viewUpperE0 = 0x7f0a2508;
    public static int viewUpperF = 0x7f0a1298;
    public static int viewUpperF0 = 0x7f0a253a;
    public static int viewUpperG = 0x7f0a12ba;
    public static int viewUpperG0 = 0x7f0a2560;
    /**
     * From viewUpperH onward only letter-only fields remain, because the 0-suffixed run stops at
     * viewUpperG0.
     */
    public static int viewUpperH = 0x7f0a1332;
    public static int viewUpperI = 0x7f0a135d;
    public static int viewUpperJ = 0x7f0a1404;
    public static int viewUpperK = 0x7f0a142e;
    public static int viewUpperL = 0x7f0a1445;
    public static int viewUpperM = 0x7f0a144a;
    public static int viewUpperN = 0x7f0a1578;
    public static int viewUpperO = 0x7f0a15a7;
    public static int viewUpperP = 0x7f0a15c2;
    public static int viewUpperQ = 0x7f0a1659;
    public static int viewUpperR = 0x7f0a16ae;
    public static int viewUpperS = 0x7f0a16c1;
    public static int viewUpperT = 0x7f0a16fa;
    public static int viewUpperU = 0x7f0a181a;
    public static int viewUpperV = 0x7f0a18b0;
    public static int viewUpperW = 0x7f0a1930;
    public static int viewUpperX = 0x7f0a1961;
    /**
     * viewUpperY and viewUpperZ hold adjacent values, 0x1996 and 0x1997, as do viewLowerI and
     * viewLowerJ, and viewLowerS and viewLowerT.
     */
    public static int viewUpperY = 0x7f0a1996;
    public static int viewUpperZ = 0x7f0a1997;
}
