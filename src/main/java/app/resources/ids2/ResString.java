/*
 * Holds thirty-seven string resource ID values as public static, non-final int fields, split into
 * eleven Cap-suffixed names and twenty-six lettered names.
 */
package app.resources.ids2;

public final class ResString {
    /**
     * Read together, the two groups form one ascending run: stringIdZ is 2132021393 and
     * stringIdCapA follows it at 2132021394.
     */
    public static int stringIdCapA = 2132021394;
    public static int stringIdCapB = 2132021395;
    public static int stringIdCapC = 2132021398;
    public static int stringIdCapD = 2132021399;
    public static int stringIdCapE = 2132021403;
    public static int stringIdCapF = 2132021893;
    public static int stringIdCapG = 2132021894;
    public static int stringIdCapH = 2132022385;
    public static int stringIdCapI = 2132022387;
    public static int stringIdCapJ = 2132022488;
    public static int stringIdCapK = 2132024239;
    /**
     * Within this group the values rise in letter order, from stringIdA at 2132017671 up to
     * stringIdZ at 2132021393, though the gaps between them vary.
     */
    public static int stringIdA = 2132017671;
    public static int stringIdB = 2132017963;
    public static int stringIdC = 2132017964;
    public static int stringIdD = 2132017967;
    public static int stringIdE = 2132017968;
    public static int stringIdF = 2132017969;
    public static int stringIdG = 2132017972;
    public static int stringIdH = 2132017973;
    public static int stringIdI = 2132017974;
    public static int stringIdJ = 2132017984;
    public static int stringIdK = 2132017985;
    public static int stringIdL = 2132018008;
    public static int stringIdM = 2132018014;
    public static int stringIdN = 2132018015;
    public static int stringIdO = 2132019402;
    public static int stringIdP = 2132019753;
    public static int stringIdQ = 2132019754;
    public static int stringIdR = 2132020273;
    public static int stringIdS = 2132020274;
    public static int stringIdT = 2132020275;
    public static int stringIdU = 2132021023;
    public static int stringIdV = 2132021061;
    public static int stringIdW = 2132021153;
    public static int stringIdX = 2132021154;
    public static int stringIdY = 2132021392;
    public static int stringIdZ = 2132021393;
}
