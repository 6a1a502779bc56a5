/*
 * Holds 39 public static int identifiers; being non-final, each has one class-wide copy that is
 * read at runtime, can be reassigned by any code, and is set when the class is first initialized.
 */
package app.res2;

public final class LayoutIds {
    /**
     * The upper series, layoutA to layoutM, rises from 0x7f0d0659 and sits wholly above the
     * lowercase series, whose last value, layoutLowerZ, is 0x7f0d0658.
     */
    public static int layoutA = 0x7f0d0659;
    public static int layoutB = 0x7f0d065a;
    public static int layoutC = 0x7f0d065c;
    public static int layoutD = 0x7f0d0802;
    public static int layoutE = 0x7f0d0960;
    /**
     * layoutF to layoutL take seven consecutive values, 0x7f0d0997 to 0x7f0d099d.
     */
    public static int layoutF = 0x7f0d0997;
    public static int layoutG = 0x7f0d0998;
    public static int layoutH = 0x7f0d0999;
    public static int layoutI = 0x7f0d099a;
    public static int layoutJ = 0x7f0d099b;
    public static int layoutK = 0x7f0d099c;
    public static int layoutL = 0x7f0d099d;
    public static int layoutM = 0x7f0d09b1;
    /**
     * Lowercase values rise in declaration order from 0x7f0d0108; with the upper series above
     * them, all 39 values are distinct.
     */
    public static int layoutLowerA = 0x7f0d0108;
    public static int layoutLowerB = 0x7f0d0109;
    public static int layoutLowerC = 0x7f0d010c;
    public static int layoutLowerD = 0x7f0d010f;
    public static int layoutLowerE = 0x7f0d0110;
    public static int layoutLowerF = 0x7f0d0111;
    public static int layoutLowerG = 0x7f0d0113;
    public static int layoutLowerH = 0x7f0d0150;
    public static int layoutLowerI = 0x7f0d0162;
    public static int layoutLowerJ = 0x7f0d0222;
    public static int layoutLowerK = 0x7f0d023a;
    public static int layoutLowerL = 0x7f0d0427;
    public static int layoutLowerM = 0x7f0d045f;
    /**
     * layoutLowerM to layoutLowerR take six consecutive values, 0x7f0d045f to 0x7f0d0464.
     */
    public static int layoutLowerN = 0x7f0d0460;
    public static int layoutLowerO = 0x7f0d0461;
    public static int layoutLowerP = 0x7f0d0462;
    public static int layoutLowerQ = 0x7f0d0463;
    public static int layoutLowerR = 0x7f0d0464;
    public static int layoutLowerS = 0x7f0d048a;
    public static int layoutLowerT = 0x7f0d04f7;
    public static int layoutLowerU = 0x7f0d04f8;
    public static int layoutLowerV = 0x7f0d064d;
    public static int layoutLowerW = 0x7f0d064e;
    public static int layoutLowerX = 0x7f0d0650;
    public static int layoutLowerY = 0x7f0d0651;
    public static int layoutLowerZ = 0x7f0d0658;
}
