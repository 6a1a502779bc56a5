/*
 * Holds 168 string resource ids as public static int fields, grouped by letter. Each uppercase
 * letter A to Z has a bare field plus 0 and 1 variants, and each lowercase letter has bare, 0 and
 * 1 variants. Only lowercase a through l add a 2 variant. Sorted by value, the fields fall into
 * seven consecutive, non-overlapping bands, one per case-and-suffix group, traced below.
 */
package com.obvivio.settings;

// String resource ids (R.string) of the settings module
public final class SettingsStrings {
    /**
     * The fields are not final, so the Java compiler does not inline them as constants. Callers
     * read the current value at run time, and any code with access can reassign one.
     */
    public static int stringUpperA = 2132018123;
    /**
     * Zero-suffixed uppercase ids run from 2132021289 here to 2132022572 at stringUpperZ0. They
     * sit between the lowercase 0 band (ending 2132020918) and the lowercase 1 band (starting
     * 2132022604).
     */
    public static int stringUpperA0 = 2132021289;
    /**
     * One-suffixed uppercase ids span 2132023696 to 2132024010 at stringUpperZ1; stringLowerA2, at
     * 2132024011, directly follows the last of them.
     */
    public static int stringUpperA1 = 2132023696;
    /**
     * Within each letter the order is bare < 0 < 1, for example for B: 2132018125 < 2132021481 <
     * 2132023712.
     */
    public static int stringUpperB = 2132018125;
    public static int stringUpperB0 = 2132021481;
    public static int stringUpperB1 = 2132023712;
    public static int stringUpperC = 2132018138;
    public static int stringUpperC0 = 2132021488;
    public static int stringUpperC1 = 2132023727;
    public static int stringUpperD = 2132018245;
    public static int stringUpperD0 = 2132021644;
    public static int stringUpperD1 = 2132023757;
    public static int stringUpperE = 2132018314;
    public static int stringUpperE0 = 2132021795;
    public static int stringUpperE1 = 2132023760;
    public static int stringUpperF = 2132018324;
    public static int stringUpperF0 = 2132021812;
    public static int stringUpperF1 = 2132023762;
    public static int stringUpperG = 2132018458;
    public static int stringUpperG0 = 2132021926;
    public static int stringUpperG1 = 2132023766;
    /**
     * Adjacent letters can differ by one: stringUpperG is 2132018458 and stringUpperH is
     * 2132018459. The ids are distinct but not evenly spaced.
     */
    public static int stringUpperH = 2132018459;
    public static int stringUpperH0 = 2132021964;
    public static int stringUpperH1 = 2132023767;
    public static int stringUpperI = 2132018564;
    public static int stringUpperI0 = 2132022112;
    public static int stringUpperI1 = 2132023768;
    public static int stringUpperJ = 2132018570;
    public static int stringUpperJ0 = 2132022123;
    public static int stringUpperJ1 = 2132023769;
    public static int stringUpperK = 2132018602;
    public static int stringUpperK0 = 2132022158;
    public static int stringUpperK1 = 2132023772;
    public static int stringUpperL = 2132018605;
    public static int stringUpperL0 = 2132022159;
    public static int stringUpperL1 = 2132023780;
    public static int stringUpperM = 2132018614;
    public static int stringUpperM0 = 2132022161;
    public static int stringUpperM1 = 2132023798;
    public static int stringUpperN = 2132018694;
    public static int stringUpperN0 = 2132022171;
    public static int stringUpperN1 = 2132023799;
    public static int stringUpperO = 2132018696;
    public static int stringUpperO0 = 2132022172;
    public static int stringUpperO1 = 2132023800;
    public static int stringUpperP = 2132018697;
    public static int stringUpperP0 = 2132022197;
    public static int stringUpperP1 = 2132023801;
    public static int stringUpperQ = 2132018698;
    public static int stringUpperQ0 = 2132022210;
    public static int stringUpperQ1 = 2132023921;
    public static int stringUpperR = 2132018719;
    public static int stringUpperR0 = 2132022212;
    public static int stringUpperR1 = 2132023922;
    public static int stringUpperS = 2132018856;
    public static int stringUpperS0 = 2132022217;
    public static int stringUpperS1 = 2132023923;
    public static int stringUpperT = 2132018881;
    public static int stringUpperT0 = 2132022231;
    public static int stringUpperT1 = 2132023924;
    public static int stringUpperU = 2132018931;
    public static int stringUpperU0 = 2132022374;
    public static int stringUpperU1 = 2132023925;
    public static int stringUpperV = 2132018951;
    public static int stringUpperV0 = 2132022443;
    public static int stringUpperV1 = 2132023937;
    public static int stringUpperW = 2132018953;
    public static int stringUpperW0 = 2132022544;
    public static int stringUpperW1 = 2132023940;
    public static int stringUpperX = 2132018998;
    public static int stringUpperX0 = 2132022554;
    public static int stringUpperX1 = 2132023970;
    public static int stringUpperY = 2132019024;
    public static int stringUpperY0 = 2132022569;
    public static int stringUpperY1 = 2132024009;
    /**
     * Each band is strictly increasing and no two bands overlap, so no two of the 168 fields hold
     * the same value.
     */
    public static int stringUpperZ = 2132019072;
    public static int stringUpperZ0 = 2132022572;
    /**
     * At 2132024010 this is the largest uppercase id; only the lowercase 2 band goes higher.
     */
    public static int stringUpperZ1 = 2132024010;
    /**
     * Bare lowercase ids start here at 2132017153, the smallest value in the class, and climb to
     * 2132018122 at stringLowerZ, one below stringUpperA.
     */
    public static int stringLowerA = 2132017153;
    /**
     * Zero-suffixed lowercase ids run from 2132019190 to 2132020918, just above the bare uppercase
     * band, which ends at 2132019072.
     */
    public static int stringLowerA0 = 2132019190;
    /**
     * One-suffixed lowercase ids run from 2132022604 to 2132023660. stringLowerA1 therefore lies
     * above stringUpperZ0 (2132022572) and below stringUpperA1 (2132023696).
     */
    public static int stringLowerA1 = 2132022604;
    /**
     * Only letters a to l carry a 2 variant. This band runs from 2132024011 to 2132024673 and
     * holds the largest values in the class.
     */
    public static int stringLowerA2 = 2132024011;
    public static int stringLowerB = 2132017154;
    public static int stringLowerB0 = 2132019191;
    public static int stringLowerB1 = 2132022608;
    public static int stringLowerB2 = 2132024020;
    public static int stringLowerC = 2132017247;
    public static int stringLowerC0 = 2132019192;
    public static int stringLowerC1 = 2132022609;
    public static int stringLowerC2 = 2132024035;
    public static int stringLowerD = 2132017256;
    public static int stringLowerD0 = 2132019199;
    public static int stringLowerD1 = 2132022610;
    public static int stringLowerD2 = 2132024036;
    public static int stringLowerE = 2132017360;
    public static int stringLowerE0 = 2132019291;
    public static int stringLowerE1 = 2132022611;
    public static int stringLowerE2 = 2132024037;
    public static int stringLowerF = 2132017521;
    public static int stringLowerF0 = 2132019360;
    public static int stringLowerF1 = 2132022612;
    public static int stringLowerF2 = 2132024043;
    public static int stringLowerG = 2132017559;
    public static int stringLowerG0 = 2132019361;
    public static int stringLowerG1 = 2132022661;
    public static int stringLowerG2 = 2132024109;
    public static int stringLowerH = 2132017580;
    public static int stringLowerH0 = 2132019399;
    public static int stringLowerH1 = 2132022665;
    public static int stringLowerH2 = 2132024148;
    public static int stringLowerI = 2132017732;
    public static int stringLowerI0 = 2132019401;
    public static int stringLowerI1 = 2132022666;
    public static int stringLowerI2 = 2132024317;
    public static int stringLowerJ = 2132017751;
    public static int stringLowerJ0 = 2132019655;
    public static int stringLowerJ1 = 2132022694;
    public static int stringLowerJ2 = 2132024408;
    public static int stringLowerK = 2132017822;
    public static int stringLowerK0 = 2132019735;
    public static int stringLowerK1 = 2132022729;
    public static int stringLowerK2 = 2132024576;
    public static int stringLowerL = 2132018028;
    public static int stringLowerL0 = 2132019766;
    public static int stringLowerL1 = 2132022730;
    /**
     * At 2132024673 this is the maximum value, still below Integer.MAX_VALUE (2147483647), so
     * every id here is a positive int.
     */
    public static int stringLowerL2 = 2132024673;
    /**
     * From m onward, each lowercase letter has three fields, not four.
     */
    public static int stringLowerM = 2132018029;
    public static int stringLowerM0 = 2132019819;
    public static int stringLowerM1 = 2132022757;
    public static int stringLowerN = 2132018034;
    public static int stringLowerN0 = 2132019946;
    public static int stringLowerN1 = 2132022796;
    public static int stringLowerO = 2132018045;
    public static int stringLowerO0 = 2132019947;
    public static int stringLowerO1 = 2132022920;
    public static int stringLowerP = 2132018046;
    public static int stringLowerP0 = 2132020155;
    public static int stringLowerP1 = 2132023026;
    /**
     * The bare ids for q through v step by one (2132018111 to 2132018116), and then w skips to
     * 2132018118.
     */
    public static int stringLowerQ = 2132018111;
    public static int stringLowerQ0 = 2132020156;
    public static int stringLowerQ1 = 2132023647;
    public static int stringLowerR = 2132018112;
    public static int stringLowerR0 = 2132020211;
    public static int stringLowerR1 = 2132023648;
    public static int stringLowerS = 2132018113;
    public static int stringLowerS0 = 2132020243;
    public static int stringLowerS1 = 2132023649;
    public static int stringLowerT = 2132018114;
    public static int stringLowerT0 = 2132020325;
    public static int stringLowerT1 = 2132023650;
    public static int stringLowerU = 2132018115;
    public static int stringLowerU0 = 2132020348;
    public static int stringLowerU1 = 2132023652;
    public static int stringLowerV = 2132018116;
    public static int stringLowerV0 = 2132020376;
    public static int stringLowerV1 = 2132023653;
    public static int stringLowerW = 2132018118;
    public static int stringLowerW0 = 2132020418;
    public static int stringLowerW1 = 2132023654;
    public static int stringLowerX = 2132018119;
    public static int stringLowerX0 = 2132020632;
    public static int stringLowerX1 = 2132023656;
    public static int stringLowerY = 2132018120;
    public static int stringLowerY0 = 2132020903;
    public static int stringLowerY1 = 2132023659;
    public static int stringLowerZ = 2132018122;
    public static int stringLowerZ0 = 2132020918;
    /**
     * This closes the lowercase 1 band at 2132023660; the next larger value in the class is
     * stringUpperA1, at 2132023696.
     */
    public static int stringLowerZ1 = 2132023660;
}
