/*
 * Holds a table of integer identifiers as public static fields of one class with no methods, so
 * other code reads them directly, as in ResourceIdsPrimary.id7f0a0051. Every name starts with
 * 7f0a. The fields are declared in strictly ascending value order, from 2131361873 up to
 * 2131371370, so no two fields share a value. The fields are not final, so each read fetches the
 * current value at run time, and an assignment anywhere changes what every later reader sees.
 */
package app.resources;

// Resource identifiers; each field is named after its hexadecimal value.
public final class ResourceIdsPrimary {
    /**
     * To check a name against its value, add the four hex digits after the 7f0a prefix to
     * 0x7f0a0000, which is 2131361792. Here 0x0051 is 81, and 2131361792 + 81 = 2131361873. This
     * is also the smallest value in the class, so anything below it is not one of these fields.
     */
    public static int id7f0a0051 = 2131361873;
    /**
     * The gap from the field above is the same in both forms: 0x0062 - 0x0051 = 17 in the names,
     * and 2131361890 - 2131361873 = 17 in the values. Suffixes between them, such as 0x0052 to
     * 0x0061, have no field, and their values do not appear in this class.
     */
    public static int id7f0a0062 = 2131361890;
    /**
     * From here the values often come in short runs that each rise by one, such as 2131361933,
     * 2131361934 and 2131361935 for suffixes 008d, 008e and 008f. Where a suffix is skipped, its
     * value is simply absent.
     */
    public static int id7f0a008d = 2131361933;
    public static int id7f0a008e = 2131361934;
    public static int id7f0a008f = 2131361935;
    public static int id7f0a0094 = 2131361940;
    public static int id7f0a009d = 2131361949;
    public static int id7f0a00ad = 2131361965;
    public static int id7f0a00ae = 2131361966;
    /**
     * Hex letters carry into the decimal value: 0x00c9 is 12 * 16 + 9 = 201, so the value is
     * 2131361792 + 201 = 2131361993.
     */
    public static int id7f0a00c9 = 2131361993;
    public static int id7f0a00cb = 2131361995;
    public static int id7f0a00cc = 2131361996;
    public static int id7f0a00cd = 2131361997;
    public static int id7f0a00ce = 2131361998;
    public static int id7f0a00cf = 2131361999;
    public static int id7f0a00d0 = 2131362000;
    public static int id7f0a00d2 = 2131362002;
    public static int id7f0a00d3 = 2131362003;
    public static int id7f0a00d4 = 2131362004;
    public static int id7f0a00d5 = 2131362005;
    public static int id7f0a00d6 = 2131362006;
    public static int id7f0a00d7 = 2131362007;
    public static int id7f0a00d8 = 2131362008;
    public static int id7f0a00d9 = 2131362009;
    public static int id7f0a00db = 2131362011;
    public static int id7f0a00dc = 2131362012;
    public static int id7f0a00dd = 2131362013;
    public static int id7f0a00e5 = 2131362021;
    public static int id7f0a00e6 = 2131362022;
    public static int id7f0a00ed = 2131362029;
    public static int id7f0a00ef = 2131362031;
    public static int id7f0a00f0 = 2131362032;
    public static int id7f0a00f1 = 2131362033;
    public static int id7f0a00f9 = 2131362041;
    public static int id7f0a011d = 2131362077;
    public static int id7f0a0132 = 2131362098;
    public static int id7f0a0134 = 2131362100;
    /**
     * The jump from id7f0a0134 is 0x033c - 0x0134 = 0x208, which is 520. That matches 2131362620 -
     * 2131362100 = 520, so the gaps in names and values stay equal even across a wide jump.
     */
    public static int id7f0a033c = 2131362620;
    public static int id7f0a033d = 2131362621;
    public static int id7f0a033e = 2131362622;
    public static int id7f0a033f = 2131362623;
    public static int id7f0a0361 = 2131362657;
    public static int id7f0a036d = 2131362669;
    public static int id7f0a03d7 = 2131362775;
    public static int id7f0a03d8 = 2131362776;
    public static int id7f0a03db = 2131362779;
    public static int id7f0a03fb = 2131362811;
    public static int id7f0a03fe = 2131362814;
    public static int id7f0a03ff = 2131362815;
    public static int id7f0a0400 = 2131362816;
    public static int id7f0a0401 = 2131362817;
    public static int id7f0a0402 = 2131362818;
    public static int id7f0a040a = 2131362826;
    public static int id7f0a040f = 2131362831;
    public static int id7f0a0415 = 2131362837;
    /**
     * A larger suffix converts the same way: 0x05a6 is 5 * 256 + 10 * 16 + 6 = 1446, and
     * 2131361792 + 1446 = 2131363238.
     */
    public static int id7f0a05a6 = 2131363238;
    public static int id7f0a05ae = 2131363246;
    public static int id7f0a05e1 = 2131363297;
    public static int id7f0a05e2 = 2131363298;
    public static int id7f0a05e3 = 2131363299;
    public static int id7f0a05e4 = 2131363300;
    public static int id7f0a05e5 = 2131363301;
    public static int id7f0a05fc = 2131363324;
    public static int id7f0a05fd = 2131363325;
    public static int id7f0a05fe = 2131363326;
    public static int id7f0a0607 = 2131363335;
    public static int id7f0a0608 = 2131363336;
    public static int id7f0a0616 = 2131363350;
    public static int id7f0a0620 = 2131363360;
    public static int id7f0a0623 = 2131363363;
    public static int id7f0a06e5 = 2131363557;
    public static int id7f0a06e6 = 2131363558;
    public static int id7f0a06e7 = 2131363559;
    public static int id7f0a06e8 = 2131363560;
    public static int id7f0a06f4 = 2131363572;
    public static int id7f0a06f5 = 2131363573;
    public static int id7f0a06f8 = 2131363576;
    public static int id7f0a06f9 = 2131363577;
    public static int id7f0a06fa = 2131363578;
    public static int id7f0a06fb = 2131363579;
    public static int id7f0a06fc = 2131363580;
    public static int id7f0a06fd = 2131363581;
    public static int id7f0a0704 = 2131363588;
    public static int id7f0a071a = 2131363610;
    public static int id7f0a073d = 2131363645;
    public static int id7f0a074c = 2131363660;
    public static int id7f0a0752 = 2131363666;
    public static int id7f0a0753 = 2131363667;
    public static int id7f0a075d = 2131363677;
    public static int id7f0a075e = 2131363678;
    public static int id7f0a076c = 2131363692;
    public static int id7f0a076e = 2131363694;
    public static int id7f0a076f = 2131363695;
    public static int id7f0a0770 = 2131363696;
    public static int id7f0a0771 = 2131363697;
    /**
     * The run from here to id7f0a0851 holds nine consecutive values, 2131363913 through
     * 2131363921. The suffix carries over from 084f to 0850 inside the run, yet the decimal values
     * still rise by one each time.
     */
    public static int id7f0a0849 = 2131363913;
    public static int id7f0a084a = 2131363914;
    public static int id7f0a084b = 2131363915;
    public static int id7f0a084c = 2131363916;
    public static int id7f0a084d = 2131363917;
    public static int id7f0a084e = 2131363918;
    public static int id7f0a084f = 2131363919;
    public static int id7f0a0850 = 2131363920;
    public static int id7f0a0851 = 2131363921;
    public static int id7f0a085e = 2131363934;
    public static int id7f0a085f = 2131363935;
    public static int id7f0a0935 = 2131364149;
    public static int id7f0a0944 = 2131364164;
    public static int id7f0a0950 = 2131364176;
    public static int id7f0a0a6e = 2131364462;
    public static int id7f0a0a6f = 2131364463;
    public static int id7f0a0a70 = 2131364464;
    public static int id7f0a0a76 = 2131364470;
    public static int id7f0a0a77 = 2131364471;
    public static int id7f0a0a78 = 2131364472;
    public static int id7f0a0a79 = 2131364473;
    public static int id7f0a0a7a = 2131364474;
    public static int id7f0a0a8c = 2131364492;
    public static int id7f0a0a8d = 2131364493;
    public static int id7f0a0a8e = 2131364494;
    public static int id7f0a0aee = 2131364590;
    public static int id7f0a0b17 = 2131364631;
    public static int id7f0a0b18 = 2131364632;
    public static int id7f0a0b19 = 2131364633;
    public static int id7f0a0b1a = 2131364634;
    public static int id7f0a0b2c = 2131364652;
    public static int id7f0a0b33 = 2131364659;
    public static int id7f0a0b34 = 2131364660;
    public static int id7f0a0bda = 2131364826;
    public static int id7f0a0be8 = 2131364840;
    public static int id7f0a0c75 = 2131364981;
    public static int id7f0a0c76 = 2131364982;
    public static int id7f0a0c77 = 2131364983;
    public static int id7f0a0c78 = 2131364984;
    public static int id7f0a0c7d = 2131364989;
    public static int id7f0a0c93 = 2131365011;
    public static int id7f0a0c94 = 2131365012;
    public static int id7f0a0ca5 = 2131365029;
    /**
     * 0x0f8f is 15 * 256 + 8 * 16 + 15 = 3983, giving 2131361792 + 3983 = 2131365775. The gap from
     * id7f0a0ca5 is 0x0f8f - 0x0ca5 = 746.
     */
    public static int id7f0a0f8f = 2131365775;
    public static int id7f0a0f90 = 2131365776;
    public static int id7f0a0f99 = 2131365785;
    public static int id7f0a0f9a = 2131365786;
    public static int id7f0a0fe4 = 2131365860;
    public static int id7f0a0ff6 = 2131365878;
    public static int id7f0a0ff7 = 2131365879;
    public static int id7f0a0ff8 = 2131365880;
    /**
     * A round suffix gives a round offset: 0x1200 is 18 * 256 = 4608, so the value is 2131361792 +
     * 4608 = 2131366400.
     */
    public static int id7f0a1200 = 2131366400;
    public static int id7f0a1203 = 2131366403;
    public static int id7f0a1204 = 2131366404;
    public static int id7f0a1205 = 2131366405;
    public static int id7f0a1206 = 2131366406;
    public static int id7f0a121e = 2131366430;
    public static int id7f0a121f = 2131366431;
    public static int id7f0a1279 = 2131366521;
    public static int id7f0a127a = 2131366522;
    public static int id7f0a127c = 2131366524;
    public static int id7f0a127d = 2131366525;
    public static int id7f0a127e = 2131366526;
    public static int id7f0a127f = 2131366527;
    public static int id7f0a1280 = 2131366528;
    public static int id7f0a1287 = 2131366535;
    public static int id7f0a1288 = 2131366536;
    /**
     * The run from here to id7f0a12d7 has holes at suffixes 12c8, 12cc and 12d6. Because of those
     * holes, the values 2131366600, 2131366604 and 2131366614 are not held by any field, and a
     * lookup for them finds nothing in this class.
     */
    public static int id7f0a12c5 = 2131366597;
    public static int id7f0a12c6 = 2131366598;
    public static int id7f0a12c7 = 2131366599;
    public static int id7f0a12c9 = 2131366601;
    public static int id7f0a12ca = 2131366602;
    public static int id7f0a12cb = 2131366603;
    public static int id7f0a12cd = 2131366605;
    public static int id7f0a12ce = 2131366606;
    public static int id7f0a12cf = 2131366607;
    public static int id7f0a12d0 = 2131366608;
    public static int id7f0a12d1 = 2131366609;
    public static int id7f0a12d2 = 2131366610;
    public static int id7f0a12d3 = 2131366611;
    public static int id7f0a12d4 = 2131366612;
    public static int id7f0a12d5 = 2131366613;
    public static int id7f0a12d7 = 2131366615;
    public static int id7f0a12fd = 2131366653;
    public static int id7f0a12fe = 2131366654;
    public static int id7f0a12ff = 2131366655;
    public static int id7f0a1327 = 2131366695;
    public static int id7f0a1328 = 2131366696;
    public static int id7f0a1329 = 2131366697;
    public static int id7f0a132c = 2131366700;
    public static int id7f0a1330 = 2131366704;
    public static int id7f0a134c = 2131366732;
    public static int id7f0a139e = 2131366814;
    public static int id7f0a139f = 2131366815;
    public static int id7f0a13a0 = 2131366816;
    public static int id7f0a13a1 = 2131366817;
    public static int id7f0a13a2 = 2131366818;
    public static int id7f0a13ab = 2131366827;
    public static int id7f0a13bf = 2131366847;
    public static int id7f0a13c0 = 2131366848;
    public static int id7f0a13c1 = 2131366849;
    public static int id7f0a13c3 = 2131366851;
    public static int id7f0a13c4 = 2131366852;
    public static int id7f0a13d5 = 2131366869;
    public static int id7f0a1458 = 2131367000;
    public static int id7f0a145e = 2131367006;
    public static int id7f0a1464 = 2131367012;
    public static int id7f0a1485 = 2131367045;
    public static int id7f0a1486 = 2131367046;
    public static int id7f0a1487 = 2131367047;
    public static int id7f0a1488 = 2131367048;
    public static int id7f0a1489 = 2131367049;
    public static int id7f0a148a = 2131367050;
    public static int id7f0a148b = 2131367051;
    public static int id7f0a1491 = 2131367057;
    public static int id7f0a1492 = 2131367058;
    public static int id7f0a1493 = 2131367059;
    public static int id7f0a1494 = 2131367060;
    public static int id7f0a14b7 = 2131367095;
    public static int id7f0a14cf = 2131367119;
    public static int id7f0a14d5 = 2131367125;
    /**
     * This run, up to id7f0a1535, skips suffixes 152a and 152d, so the values 2131367210 and
     * 2131367213 are absent. Every other value from 2131367206 to 2131367221 appears once.
     */
    public static int id7f0a1526 = 2131367206;
    public static int id7f0a1527 = 2131367207;
    public static int id7f0a1528 = 2131367208;
    public static int id7f0a1529 = 2131367209;
    public static int id7f0a152b = 2131367211;
    public static int id7f0a152c = 2131367212;
    public static int id7f0a152e = 2131367214;
    public static int id7f0a152f = 2131367215;
    public static int id7f0a1530 = 2131367216;
    public static int id7f0a1531 = 2131367217;
    public static int id7f0a1532 = 2131367218;
    public static int id7f0a1533 = 2131367219;
    public static int id7f0a1534 = 2131367220;
    public static int id7f0a1535 = 2131367221;
    public static int id7f0a1539 = 2131367225;
    public static int id7f0a1546 = 2131367238;
    public static int id7f0a1549 = 2131367241;
    public static int id7f0a154a = 2131367242;
    public static int id7f0a154b = 2131367243;
    public static int id7f0a154c = 2131367244;
    public static int id7f0a154e = 2131367246;
    public static int id7f0a1709 = 2131367689;
    public static int id7f0a1717 = 2131367703;
    public static int id7f0a171a = 2131367706;
    public static int id7f0a171b = 2131367707;
    public static int id7f0a1723 = 2131367715;
    public static int id7f0a1724 = 2131367716;
    public static int id7f0a1725 = 2131367717;
    public static int id7f0a1726 = 2131367718;
    public static int id7f0a1727 = 2131367719;
    public static int id7f0a1736 = 2131367734;
    public static int id7f0a1737 = 2131367735;
    public static int id7f0a1745 = 2131367749;
    public static int id7f0a1746 = 2131367750;
    public static int id7f0a1747 = 2131367751;
    public static int id7f0a174a = 2131367754;
    public static int id7f0a174b = 2131367755;
    public static int id7f0a174c = 2131367756;
    public static int id7f0a174e = 2131367758;
    public static int id7f0a174f = 2131367759;
    public static int id7f0a1752 = 2131367762;
    public static int id7f0a177e = 2131367806;
    public static int id7f0a17a0 = 2131367840;
    public static int id7f0a17a3 = 2131367843;
    public static int id7f0a17a6 = 2131367846;
    public static int id7f0a17ee = 2131367918;
    public static int id7f0a1862 = 2131368034;
    public static int id7f0a1864 = 2131368036;
    public static int id7f0a186e = 2131368046;
    public static int id7f0a186f = 2131368047;
    public static int id7f0a1871 = 2131368049;
    public static int id7f0a1872 = 2131368050;
    public static int id7f0a199c = 2131368348;
    public static int id7f0a19a7 = 2131368359;
    public static int id7f0a19af = 2131368367;
    public static int id7f0a19b0 = 2131368368;
    public static int id7f0a19ba = 2131368378;
    public static int id7f0a19bd = 2131368381;
    public static int id7f0a19c1 = 2131368385;
    public static int id7f0a19c2 = 2131368386;
    public static int id7f0a19c9 = 2131368393;
    public static int id7f0a19ca = 2131368394;
    public static int id7f0a1a15 = 2131368469;
    public static int id7f0a1a16 = 2131368470;
    public static int id7f0a1a1d = 2131368477;
    public static int id7f0a1a20 = 2131368480;
    public static int id7f0a1a21 = 2131368481;
    public static int id7f0a1a43 = 2131368515;
    public static int id7f0a1a68 = 2131368552;
    /**
     * This is the widest jump between neighbouring fields in the class. It runs from 0x1a68 to
     * 0x239e, a difference of 0x0936, which is 2358, and that equals 2131370910 - 2131368552.
     */
    public static int id7f0a239e = 2131370910;
    public static int id7f0a23a4 = 2131370916;
    public static int id7f0a23a5 = 2131370917;
    public static int id7f0a23a6 = 2131370918;
    public static int id7f0a23a7 = 2131370919;
    public static int id7f0a23ab = 2131370923;
    public static int id7f0a23ad = 2131370925;
    public static int id7f0a23ae = 2131370926;
    public static int id7f0a23af = 2131370927;
    public static int id7f0a23b0 = 2131370928;
    public static int id7f0a23b1 = 2131370929;
    public static int id7f0a23b3 = 2131370931;
    public static int id7f0a23b4 = 2131370932;
    public static int id7f0a23b5 = 2131370933;
    public static int id7f0a23bb = 2131370939;
    /**
     * 0x2432 is 2 * 4096 + 4 * 256 + 3 * 16 + 2 = 9266, and 2131361792 + 9266 = 2131371058.
     * Suffixes 2435 to 2437 are skipped, so the next three fields resume at 2131371064.
     */
    public static int id7f0a2432 = 2131371058;
    public static int id7f0a2433 = 2131371059;
    public static int id7f0a2434 = 2131371060;
    public static int id7f0a2438 = 2131371064;
    public static int id7f0a2439 = 2131371065;
    public static int id7f0a243a = 2131371066;
    public static int id7f0a252b = 2131371307;
    public static int id7f0a252c = 2131371308;
    public static int id7f0a252d = 2131371309;
    public static int id7f0a252e = 2131371310;
    public static int id7f0a252f = 2131371311;
    public static int id7f0a2530 = 2131371312;
    /**
     * This is the last and largest field: 0x256a is 9578, and 2131361792 + 9578 = 2131371370. All
     * values here therefore lie between 2131361873 and 2131371370. That range stays below the int
     * maximum of 2147483647, so every value is a positive int.
     */
    public static int id7f0a256a = 2131371370;
}
