/*
 * Holds fifty-two int ids in two lettered runs, stringIdUpper and stringId, as static fields that
 * are not final. They are therefore read at run time instead of being inlined, cannot label switch
 * cases, and any reassignment is shared by every reader.
 */
package app.core;

public final class StringIds {

    /**
     * Every stringIdUpper value is greater than every plain stringId value, so the two runs do not
     * interleave.
     */
    public static int stringIdUpperA=2132021727;
    public static int stringIdUpperB=2132021750;
    public static int stringIdUpperC=2132021752;
    public static int stringIdUpperD=2132021754;
    public static int stringIdUpperE=2132021755;
    public static int stringIdUpperF=2132021756;
    public static int stringIdUpperG=2132021757;
    public static int stringIdUpperH=2132021758;
    public static int stringIdUpperI=2132021759;
    public static int stringIdUpperJ=2132021765;
    public static int stringIdUpperK=2132021766;
    public static int stringIdUpperL=2132021767;
    public static int stringIdUpperM=2132021770;
    public static int stringIdUpperN=2132021771;
    public static int stringIdUpperO=2132021772;
    public static int stringIdUpperP=2132021773;
    public static int stringIdUpperQ=2132021774;
    public static int stringIdUpperR=2132021775;
    public static int stringIdUpperS=2132021777;
    public static int stringIdUpperT=2132021778;
    public static int stringIdUpperU=2132021780;
    public static int stringIdUpperV=2132021784;
    public static int stringIdUpperW=2132021785;
    public static int stringIdUpperX=2132021786;
    public static int stringIdUpperY=2132021787;
    /**
     * stringIdUpperZ sits well apart from stringIdUpperY, while A through Y rise in small steps.
     */
    public static int stringIdUpperZ=2132023550;
    /**
     * The plain stringId run rises from A to Z, with close steps from H to T and wider ones
     * elsewhere.
     */
    public static int stringIdA=2132018165;
    public static int stringIdB=2132018166;
    public static int stringIdC=2132018167;
    public static int stringIdD=2132018189;
    public static int stringIdE=2132018445;
    public static int stringIdF=2132018834;
    public static int stringIdG=2132020579;
    public static int stringIdH=2132021285;
    public static int stringIdI=2132021293;
    public static int stringIdJ=2132021295;
    public static int stringIdK=2132021299;
    public static int stringIdL=2132021300;
    public static int stringIdM=2132021301;
    public static int stringIdN=2132021302;
    public static int stringIdO=2132021304;
    public static int stringIdP=2132021305;
    public static int stringIdQ=2132021306;
    public static int stringIdR=2132021307;
    public static int stringIdS=2132021308;
    public static int stringIdT=2132021309;
    public static int stringIdU=2132021719;
    public static int stringIdV=2132021720;
    public static int stringIdW=2132021721;
    public static int stringIdX=2132021722;
    public static int stringIdY=2132021723;
    /**
     * Values are compared as plain ints, so two fields share a target only if their numbers match,
     * and no two fields here do.
     */
    public static int stringIdZ=2132021725;
    
}
