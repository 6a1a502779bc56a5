/*
 * Declares 165 public static int identifiers that are not final, so each has a single copy that
 * any code can reassign. Readers see the value at the time of the read rather than one fixed at
 * compile time. The first read of any field initializes the class and assigns all of them. Fields
 * are declared grouped by letter, A, A0, A1, then B and so on, with the lowercase groups after
 * them, but their values rise in a different order, traced on the fields below, which keeps all
 * 165 distinct.
 */
package app.res2;

/**
 * Final with no declared constructor, so it cannot be subclassed, yet the implicit public
 * constructor still allows instances, which carry no state.
 */
public final class ViewIds {
    /**
     * Sorted by value, the fields run viewLowerA to viewLowerZ, viewA to viewZ, viewLowerA0 to
     * viewLowerZ0, viewA0 to viewZ0, then the 1 groups in the same way, and finally viewLowerA2 to
     * viewLowerI2. Each run rises and ends below the start of the next run.
     */
    public static int viewA = 0x7f0a0ce2;
    /**
     * The 0 fields keep the lowercase-before-upper order: viewLowerZ0 at 0x7f0a18b1 comes just
     * before viewA0 at 0x7f0a18d0.
     */
    public static int viewA0 = 0x7f0a18d0;
    /**
     * viewA1 through viewE1 take five consecutive values, 0x7f0a2046 to 0x7f0a204a, continuing
     * straight on from viewLowerZ1 at 0x7f0a2045.
     */
    public static int viewA1 = 0x7f0a2046;
    public static int viewB = 0x7f0a0d06;
    public static int viewB0 = 0x7f0a18e5;
    public static int viewB1 = 0x7f0a2047;
    public static int viewC = 0x7f0a0d1c;
    public static int viewC0 = 0x7f0a1924;
    public static int viewC1 = 0x7f0a2048;
    public static int viewD = 0x7f0a0d27;
    public static int viewD0 = 0x7f0a19e5;
    public static int viewD1 = 0x7f0a2049;
    public static int viewE = 0x7f0a0d53;
    public static int viewE0 = 0x7f0a1a0a;
    public static int viewE1 = 0x7f0a204a;
    public static int viewF = 0x7f0a0dac;
    public static int viewF0 = 0x7f0a1a17;
    public static int viewF1 = 0x7f0a2070;
    public static int viewG = 0x7f0a0e06;
    public static int viewG0 = 0x7f0a1a1d;
    public static int viewG1 = 0x7f0a2087;
    public static int viewH = 0x7f0a0e63;
    public static int viewH0 = 0x7f0a1b05;
    public static int viewH1 = 0x7f0a2088;
    public static int viewI = 0x7f0a0eec;
    public static int viewI0 = 0x7f0a1b06;
    public static int viewI1 = 0x7f0a20ca;
    public static int viewJ = 0x7f0a0f8e;
    public static int viewJ0 = 0x7f0a1b1e;
    public static int viewJ1 = 0x7f0a20cb;
    public static int viewK = 0x7f0a0fa3;
    public static int viewK0 = 0x7f0a1b44;
    public static int viewK1 = 0x7f0a20cc;
    public static int viewL = 0x7f0a0fa7;
    public static int viewL0 = 0x7f0a1bb8;
    public static int viewL1 = 0x7f0a20cd;
    public static int viewM = 0x7f0a0fae;
    public static int viewM0 = 0x7f0a1bbf;
    public static int viewM1 = 0x7f0a20ce;
    public static int viewN = 0x7f0a0faf;
    public static int viewN0 = 0x7f0a1bc4;
    public static int viewN1 = 0x7f0a20cf;
    public static int viewO = 0x7f0a0fb0;
    public static int viewO0 = 0x7f0a1bc5;
    public static int viewO1 = 0x7f0a20d1;
    public static int viewP = 0x7f0a0fc2;
    public static int viewP0 = 0x7f0a1bc7;
    public static int viewP1 = 0x7f0a2107;
    public static int viewQ = 0x7f0a0fc9;
    public static int viewQ0 = 0x7f0a1bc8;
    public static int viewQ1 = 0x7f0a2166;
    public static int viewR = 0x7f0a0fdb;
    public static int viewR0 = 0x7f0a1bca;
    public static int viewR1 = 0x7f0a2167;
    public static int viewS = 0x7f0a1029;
    public static int viewS0 = 0x7f0a1bcb;
    public static int viewS1 = 0x7f0a2168;
    public static int viewT = 0x7f0a1056;
    public static int viewT0 = 0x7f0a1bcc;
    public static int viewT1 = 0x7f0a2169;
    public static int viewU = 0x7f0a1120;
    public static int viewU0 = 0x7f0a1be7;
    public static int viewU1 = 0x7f0a21cc;
    /**
     * viewV, viewW and viewX take three consecutive values, 0x7f0a1394 to 0x7f0a1396, as do
     * viewLowerW, viewLowerX and viewLowerY at 0x7f0a0bc4 to 0x7f0a0bc6.
     */
    public static int viewV = 0x7f0a1394;
    public static int viewV0 = 0x7f0a1be8;
    public static int viewV1 = 0x7f0a21cd;
    public static int viewW = 0x7f0a1395;
    public static int viewW0 = 0x7f0a1be9;
    public static int viewW1 = 0x7f0a2213;
    public static int viewX = 0x7f0a1396;
    public static int viewX0 = 0x7f0a1bea;
    public static int viewX1 = 0x7f0a225d;
    public static int viewY = 0x7f0a1423;
    public static int viewY0 = 0x7f0a1beb;
    public static int viewY1 = 0x7f0a2284;
    /**
     * viewZ, 0x7f0a14ba, is the highest plain upper value; viewLowerA0 at 0x7f0a14c0 is the next
     * value up.
     */
    public static int viewZ = 0x7f0a14ba;
    /**
     * viewZ0, 0x7f0a1c0e, sits just below viewLowerA1 at 0x7f0a1c10.
     */
    public static int viewZ0 = 0x7f0a1c0e;
    /**
     * viewZ1, 0x7f0a22c1, is one less than viewLowerA2, 0x7f0a22c2, so there is no gap between
     * these two runs.
     */
    public static int viewZ1 = 0x7f0a22c1;
    /**
     * viewLowerA, 0x7f0a00f7, is the smallest value in the class.
     */
    public static int viewLowerA = 0x7f0a00f7;
    public static int viewLowerA0 = 0x7f0a14c0;
    public static int viewLowerA1 = 0x7f0a1c10;
    /**
     * The 2 group has only nine members, viewLowerA2 to viewLowerI2, and viewLowerI2 at 0x7f0a24d5
     * is the largest value in the class; no other letter has a 2 field.
     */
    public static int viewLowerA2 = 0x7f0a22c2;
    public static int viewLowerB = 0x7f0a01ea;
    public static int viewLowerB0 = 0x7f0a1507;
    public static int viewLowerB1 = 0x7f0a1c4d;
    public static int viewLowerB2 = 0x7f0a23cd;
    public static int viewLowerC = 0x7f0a025f;
    public static int viewLowerC0 = 0x7f0a153d;
    public static int viewLowerC1 = 0x7f0a1cca;
    public static int viewLowerC2 = 0x7f0a23d4;
    public static int viewLowerD = 0x7f0a027f;
    public static int viewLowerD0 = 0x7f0a155f;
    public static int viewLowerD1 = 0x7f0a1dae;
    public static int viewLowerD2 = 0x7f0a23d5;
    public static int viewLowerE = 0x7f0a0280;
    public static int viewLowerE0 = 0x7f0a15a3;
    public static int viewLowerE1 = 0x7f0a1dd1;
    public static int viewLowerE2 = 0x7f0a23d8;
    public static int viewLowerF = 0x7f0a02c1;
    public static int viewLowerF0 = 0x7f0a15aa;
    public static int viewLowerF1 = 0x7f0a1dd5;
    public static int viewLowerF2 = 0x7f0a23f1;
    public static int viewLowerG = 0x7f0a02d7;
    public static int viewLowerG0 = 0x7f0a15ab;
    public static int viewLowerG1 = 0x7f0a1e17;
    public static int viewLowerG2 = 0x7f0a240f;
    public static int viewLowerH = 0x7f0a03aa;
    public static int viewLowerH0 = 0x7f0a15ad;
    public static int viewLowerH1 = 0x7f0a1e55;
    public static int viewLowerH2 = 0x7f0a242a;
    public static int viewLowerI = 0x7f0a03c8;
    public static int viewLowerI0 = 0x7f0a15b5;
    public static int viewLowerI1 = 0x7f0a1ef6;
    public static int viewLowerI2 = 0x7f0a24d5;
    /**
     * From viewLowerJ onward, each lowercase letter has three fields, not four.
     */
    public static int viewLowerJ = 0x7f0a03e7;
    public static int viewLowerJ0 = 0x7f0a15da;
    public static int viewLowerJ1 = 0x7f0a1f17;
    public static int viewLowerK = 0x7f0a0470;
    public static int viewLowerK0 = 0x7f0a163d;
    public static int viewLowerK1 = 0x7f0a1f55;
    public static int viewLowerL = 0x7f0a0474;
    public static int viewLowerL0 = 0x7f0a163e;
    public static int viewLowerL1 = 0x7f0a1f56;
    public static int viewLowerM = 0x7f0a050a;
    public static int viewLowerM0 = 0x7f0a163f;
    public static int viewLowerM1 = 0x7f0a1f59;
    public static int viewLowerN = 0x7f0a050f;
    public static int viewLowerN0 = 0x7f0a1640;
    public static int viewLowerN1 = 0x7f0a1f5a;
    public static int viewLowerO = 0x7f0a06cb;
    public static int viewLowerO0 = 0x7f0a1643;
    public static int viewLowerO1 = 0x7f0a1f5c;
    public static int viewLowerP = 0x7f0a0872;
    public static int viewLowerP0 = 0x7f0a1644;
    public static int viewLowerP1 = 0x7f0a1f5f;
    public static int viewLowerQ = 0x7f0a0873;
    public static int viewLowerQ0 = 0x7f0a1646;
    public static int viewLowerQ1 = 0x7f0a1f60;
    public static int viewLowerR = 0x7f0a088c;
    public static int viewLowerR0 = 0x7f0a1648;
    public static int viewLowerR1 = 0x7f0a1f61;
    public static int viewLowerS = 0x7f0a088e;
    public static int viewLowerS0 = 0x7f0a169d;
    public static int viewLowerS1 = 0x7f0a1f64;
    public static int viewLowerT = 0x7f0a08ed;
    public static int viewLowerT0 = 0x7f0a169e;
    public static int viewLowerT1 = 0x7f0a1f65;
    public static int viewLowerU = 0x7f0a08ee;
    public static int viewLowerU0 = 0x7f0a16c3;
    public static int viewLowerU1 = 0x7f0a1f67;
    public static int viewLowerV = 0x7f0a08ef;
    public static int viewLowerV0 = 0x7f0a178d;
    public static int viewLowerV1 = 0x7f0a1f6b;
    public static int viewLowerW = 0x7f0a0bc4;
    public static int viewLowerW0 = 0x7f0a17f3;
    public static int viewLowerW1 = 0x7f0a1f74;
    public static int viewLowerX = 0x7f0a0bc5;
    public static int viewLowerX0 = 0x7f0a1803;
    public static int viewLowerX1 = 0x7f0a1f75;
    public static int viewLowerY = 0x7f0a0bc6;
    public static int viewLowerY0 = 0x7f0a1862;
    public static int viewLowerY1 = 0x7f0a1f76;
    public static int viewLowerZ = 0x7f0a0bcb;
    public static int viewLowerZ0 = 0x7f0a18b1;
    public static int viewLowerZ1 = 0x7f0a2045;
}
