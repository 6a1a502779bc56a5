/*
 * Holds a large table of integer identifiers, each in its own public static non-final field, so
 * other code reads the value by field name at runtime. Declaration order does not follow numeric
 * order.
 */
package app.drararo;

public final class SnapStrings {
    /**
     * The values cycle through three interleaved numeric ranges. A low one comes first, then one
     * near the middle, then a high one. Do not rely on neighbouring fields having neighbouring
     * values.
     */
    public static int string_7f14009f = 2132017311;
    public static int string_7f140d33 = 2132020531;
    public static int string_7f1415f5 = 2132022773;
    public static int string_7f141b84 = 2132024196;
    public static int string_7f14016c = 2132017516;
    public static int string_7f140d34 = 2132020532;
    public static int string_7f1415f6 = 2132022774;
    public static int string_7f141bae = 2132024238;
    public static int string_7f14016e = 2132017518;
    public static int string_7f140d35 = 2132020533;
    public static int string_7f1415f8 = 2132022776;
    public static int string_7f141bda = 2132024282;
    public static int string_7f1401ca = 2132017610;
    public static int string_7f140d36 = 2132020534;
    public static int string_7f1415f9 = 2132022777;
    public static int string_7f141bdc = 2132024284;
    public static int string_7f1401f0 = 2132017648;
    public static int string_7f140d37 = 2132020535;
    public static int string_7f1415fa = 2132022778;
    public static int string_7f141c42 = 2132024386;
    public static int string_7f1401f1 = 2132017649;
    public static int string_7f140d38 = 2132020536;
    public static int string_7f1415fb = 2132022779;
    public static int string_7f141cb9 = 2132024505;
    public static int string_7f1401f3 = 2132017651;
    public static int string_7f140d39 = 2132020537;
    public static int string_7f1415fc = 2132022780;
    public static int string_7f141d44 = 2132024644;
    public static int string_7f14021a = 2132017690;
    public static int string_7f140d3a = 2132020538;
    public static int string_7f1415fd = 2132022781;
    public static int string_7f141d53 = 2132024659;
    public static int string_7f14021b = 2132017691;
    public static int string_7f140d7c = 2132020604;
    public static int string_7f1415fe = 2132022782;
    public static int string_7f1402ff = 2132017919;
    public static int string_7f140fca = 2132021194;
    public static int string_7f1415ff = 2132022783;
    public static int string_7f140300 = 2132017920;
    public static int string_7f140fdc = 2132021212;
    public static int string_7f141600 = 2132022784;
    public static int string_7f140302 = 2132017922;
    public static int string_7f140fdd = 2132021213;
    public static int string_7f141601 = 2132022785;
    public static int string_7f140315 = 2132017941;
    public static int string_7f1410d3 = 2132021459;
    public static int string_7f141602 = 2132022786;
    public static int string_7f14036a = 2132018026;
    public static int string_7f141163 = 2132021603;
    public static int string_7f141603 = 2132022787;
    public static int string_7f140374 = 2132018036;
    public static int string_7f141164 = 2132021604;
    public static int string_7f141604 = 2132022788;
    public static int string_7f1403a7 = 2132018087;
    public static int string_7f14119a = 2132021658;
    public static int string_7f141605 = 2132022789;
    public static int string_7f1403af = 2132018095;
    public static int string_7f14119b = 2132021659;
    public static int string_7f141606 = 2132022790;
    public static int string_7f1404e7 = 2132018407;
    public static int string_7f14129b = 2132021915;
    public static int string_7f141607 = 2132022791;
    public static int string_7f1405b4 = 2132018612;
    public static int string_7f141319 = 2132022041;
    public static int string_7f141608 = 2132022792;
    public static int string_7f1405b8 = 2132018616;
    public static int string_7f14131a = 2132022042;
    public static int string_7f141609 = 2132022793;
    public static int string_7f1405d6 = 2132018646;
    public static int string_7f141321 = 2132022049;
    public static int string_7f14160a = 2132022794;
    public static int string_7f1405d7 = 2132018647;
    public static int string_7f1413e4 = 2132022244;
    public static int string_7f14160b = 2132022795;
    public static int string_7f1406a0 = 2132018848;
    public static int string_7f1413e8 = 2132022248;
    public static int string_7f14160d = 2132022797;
    public static int string_7f1406aa = 2132018858;
    public static int string_7f1413e9 = 2132022249;
    public static int string_7f141615 = 2132022805;
    public static int string_7f1406d7 = 2132018903;
    public static int string_7f1413ea = 2132022250;
    public static int string_7f141616 = 2132022806;
    public static int string_7f1406e7 = 2132018919;
    public static int string_7f1413eb = 2132022251;
    public static int string_7f141617 = 2132022807;
    public static int string_7f140706 = 2132018950;
    public static int string_7f1413ec = 2132022252;
    public static int string_7f141618 = 2132022808;
    public static int string_7f14071b = 2132018971;
    public static int string_7f1413ed = 2132022253;
    public static int string_7f141619 = 2132022809;
    public static int string_7f140843 = 2132019267;
    public static int string_7f1413ee = 2132022254;
    public static int string_7f14161a = 2132022810;
    public static int string_7f1409f7 = 2132019703;
    public static int string_7f1413ef = 2132022255;
    public static int string_7f14161b = 2132022811;
    public static int string_7f1409fc = 2132019708;
    public static int string_7f1413f0 = 2132022256;
    public static int string_7f14161c = 2132022812;
    public static int string_7f140a78 = 2132019832;
    public static int string_7f141499 = 2132022425;
    public static int string_7f14161d = 2132022813;
    public static int string_7f140b0d = 2132019981;
    public static int string_7f14149a = 2132022426;
    public static int string_7f14161f = 2132022815;
    public static int string_7f140b7a = 2132020090;
    public static int string_7f1414e0 = 2132022496;
    public static int string_7f141620 = 2132022816;
    public static int string_7f140b7b = 2132020091;
    public static int string_7f14151d = 2132022557;
    public static int string_7f141621 = 2132022817;
    public static int string_7f140b96 = 2132020118;
    public static int string_7f14151f = 2132022559;
    public static int string_7f141622 = 2132022818;
    public static int string_7f140bac = 2132020140;
    public static int string_7f141580 = 2132022656;
    public static int string_7f141623 = 2132022819;
    public static int string_7f140c95 = 2132020373;
    public static int string_7f141581 = 2132022657;
    public static int string_7f141625 = 2132022821;
    public static int string_7f140c96 = 2132020374;
    public static int string_7f141582 = 2132022658;
    public static int string_7f1416ce = 2132022990;
    public static int string_7f140c97 = 2132020375;
    public static int string_7f141583 = 2132022659;
    public static int string_7f141905 = 2132023557;
    public static int string_7f140cb0 = 2132020400;
    public static int string_7f1415dd = 2132022749;
    public static int string_7f141907 = 2132023559;
    public static int string_7f140d28 = 2132020520;
    public static int string_7f1415de = 2132022750;
    public static int string_7f141926 = 2132023590;
    public static int string_7f140d29 = 2132020521;
    public static int string_7f1415df = 2132022751;
    public static int string_7f141952 = 2132023634;
    public static int string_7f140d2a = 2132020522;
    public static int string_7f1415e0 = 2132022752;
    public static int string_7f1419bc = 2132023740;
    public static int string_7f140d2b = 2132020523;
    public static int string_7f1415e6 = 2132022758;
    public static int string_7f141a0e = 2132023822;
    public static int string_7f140d2c = 2132020524;
    public static int string_7f1415e7 = 2132022759;
    public static int string_7f141a17 = 2132023831;
    public static int string_7f140d2d = 2132020525;
    public static int string_7f1415e8 = 2132022760;
    public static int string_7f141a2e = 2132023854;
    public static int string_7f140d2e = 2132020526;
    public static int string_7f1415e9 = 2132022761;
    public static int string_7f141a7f = 2132023935;
    public static int string_7f140d2f = 2132020527;
    public static int string_7f1415ea = 2132022762;
    public static int string_7f141a92 = 2132023954;
    public static int string_7f140d30 = 2132020528;
    public static int string_7f1415ee = 2132022766;
    public static int string_7f141aa1 = 2132023969;
    public static int string_7f140d31 = 2132020529;
    public static int string_7f1415f2 = 2132022770;
    public static int string_7f141ab5 = 2132023989;
    public static int string_7f140d32 = 2132020530;
    public static int string_7f1415f3 = 2132022771;
    public static int string_7f141ad2 = 2132024018;
}
