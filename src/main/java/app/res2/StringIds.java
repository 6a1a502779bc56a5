/*
 * Holds 40 public static int identifiers; being non-final, each has a single class-wide copy that
 * is read at runtime and can be reassigned by any code, and the first read initializes the class.
 */
package app.res2;

public final class StringIds {
    /**
     * The upper series, stringA to stringN, rises from 0x7f14106b to 0x7f141d31 and lies wholly
     * above the lowercase series, so no value repeats.
     */
    public static int stringA = 0x7f14106b;
    public static int stringB = 0x7f141077;
    public static int stringC = 0x7f141078;
    public static int stringD = 0x7f1410d4;
    public static int stringE = 0x7f141260;
    public static int stringF = 0x7f14154d;
    public static int stringG = 0x7f14158e;
    public static int stringH = 0x7f1415cf;
    public static int stringI = 0x7f1419aa;
    public static int stringJ = 0x7f141c3a;
    public static int stringK = 0x7f141cbb;
    public static int stringL = 0x7f141d13;
    public static int stringM = 0x7f141d30;
    public static int stringN = 0x7f141d31;
    /**
     * The lowercase series rises from 0x7f140265 to 0x7f141064; stringLowerN to stringLowerY take
     * twelve consecutive values, 0x7f141057 to 0x7f141062.
     */
    public static int stringLowerA = 0x7f140265;
    public static int stringLowerB = 0x7f140266;
    public static int stringLowerC = 0x7f140277;
    public static int stringLowerD = 0x7f14041f;
    public static int stringLowerE = 0x7f1404cc;
    public static int stringLowerF = 0x7f14070d;
    public static int stringLowerG = 0x7f14072a;
    public static int stringLowerH = 0x7f1408cd;
    public static int stringLowerI = 0x7f140ca8;
    public static int stringLowerJ = 0x7f140d1f;
    public static int stringLowerK = 0x7f140fc3;
    public static int stringLowerL = 0x7f140fd9;
    public static int stringLowerM = 0x7f141041;
    public static int stringLowerN = 0x7f141057;
    public static int stringLowerO = 0x7f141058;
    public static int stringLowerP = 0x7f141059;
    public static int stringLowerQ = 0x7f14105a;
    public static int stringLowerR = 0x7f14105b;
    public static int stringLowerS = 0x7f14105c;
    public static int stringLowerT = 0x7f14105d;
    public static int stringLowerU = 0x7f14105e;
    public static int stringLowerV = 0x7f14105f;
    public static int stringLowerW = 0x7f141060;
    public static int stringLowerX = 0x7f141061;
    public static int stringLowerY = 0x7f141062;
    /**
     * stringLowerZ is the top of the lowercase series, and stringA at 0x7f14106b is the next value
     * up.
     */
    public static int stringLowerZ = 0x7f141064;
}
