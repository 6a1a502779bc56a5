/*
 * Lists identifier values as public static int fields of a single class with no methods, and other
 * code reads them directly. Every name starts with 7f0d, and the values rise strictly from
 * 2131560577 to 2131560695, so no value repeats. The fields are not final, so reads see the
 * current value at run time, and an assignment anywhere changes it for all readers.
 */
package app.resources;

// Resource identifiers; each field is named after its hexadecimal value.
public final class ResourceIdsSecondary {
    /**
     * Names here map to values from a base of 0x7f0d0000, which is 2131558400, or 3 * 65536 =
     * 196608 above the 0x7f0a0000 base. The suffix 0x0881 is 2048 + 128 + 1 = 2177, and 2131558400
     * + 2177 = 2131560577.
     */
    public static int id7f0d0881 = 2131560577;
    public static int id7f0d0882 = 2131560578;
    public static int id7f0d0883 = 2131560579;
    public static int id7f0d0884 = 2131560580;
    /**
     * Suffixes 0885 and 0886 have no field, so the values 2131560581 and 2131560582 are absent,
     * and the sequence picks up again at 2131560583.
     */
    public static int id7f0d0887 = 2131560583;
    public static int id7f0d0888 = 2131560584;
    public static int id7f0d0889 = 2131560585;
    public static int id7f0d088a = 2131560586;
    public static int id7f0d088d = 2131560589;
    public static int id7f0d088e = 2131560590;
    public static int id7f0d088f = 2131560591;
    public static int id7f0d0890 = 2131560592;
    public static int id7f0d0891 = 2131560593;
    public static int id7f0d0892 = 2131560594;
    public static int id7f0d0893 = 2131560595;
    public static int id7f0d0894 = 2131560596;
    public static int id7f0d0895 = 2131560597;
    /**
     * The skipped suffixes 0896 and 0897 leave the values 2131560598 and 2131560599 unused between
     * this field and id7f0d0895.
     */
    public static int id7f0d0898 = 2131560600;
    public static int id7f0d0899 = 2131560601;
    public static int id7f0d089a = 2131560602;
    public static int id7f0d089b = 2131560603;
    public static int id7f0d089c = 2131560604;
    public static int id7f0d089d = 2131560605;
    public static int id7f0d089e = 2131560606;
    public static int id7f0d089f = 2131560607;
    public static int id7f0d08a0 = 2131560608;
    public static int id7f0d08a1 = 2131560609;
    public static int id7f0d08a2 = 2131560610;
    public static int id7f0d08a3 = 2131560611;
    public static int id7f0d08a4 = 2131560612;
    public static int id7f0d08a5 = 2131560613;
    public static int id7f0d08a6 = 2131560614;
    public static int id7f0d08a7 = 2131560615;
    public static int id7f0d08a8 = 2131560616;
    public static int id7f0d08a9 = 2131560617;
    public static int id7f0d08aa = 2131560618;
    public static int id7f0d08ab = 2131560619;
    public static int id7f0d08ac = 2131560620;
    public static int id7f0d08ad = 2131560621;
    public static int id7f0d08ae = 2131560622;
    public static int id7f0d08af = 2131560623;
    public static int id7f0d08b0 = 2131560624;
    public static int id7f0d08b1 = 2131560625;
    public static int id7f0d08b2 = 2131560626;
    public static int id7f0d08b3 = 2131560627;
    public static int id7f0d08b4 = 2131560628;
    public static int id7f0d08b5 = 2131560629;
    /**
     * Suffix 08b6 is skipped, so 2131560630 belongs to no field.
     */
    public static int id7f0d08b7 = 2131560631;
    public static int id7f0d08b8 = 2131560632;
    public static int id7f0d08b9 = 2131560633;
    public static int id7f0d08ba = 2131560634;
    public static int id7f0d08bb = 2131560635;
    public static int id7f0d08bc = 2131560636;
    public static int id7f0d08bd = 2131560637;
    public static int id7f0d08be = 2131560638;
    public static int id7f0d08bf = 2131560639;
    public static int id7f0d08c0 = 2131560640;
    public static int id7f0d08c1 = 2131560641;
    public static int id7f0d08c2 = 2131560642;
    public static int id7f0d08c3 = 2131560643;
    public static int id7f0d08c4 = 2131560644;
    public static int id7f0d08c5 = 2131560645;
    public static int id7f0d08c6 = 2131560646;
    public static int id7f0d08c7 = 2131560647;
    public static int id7f0d08c8 = 2131560648;
    public static int id7f0d08c9 = 2131560649;
    public static int id7f0d08ca = 2131560650;
    /**
     * Three suffixes, 08cb to 08cd, are skipped after id7f0d08ca, so this field jumps from
     * 2131560650 straight to 2131560654.
     */
    public static int id7f0d08ce = 2131560654;
    public static int id7f0d08cf = 2131560655;
    public static int id7f0d08d1 = 2131560657;
    public static int id7f0d08d2 = 2131560658;
    public static int id7f0d08d3 = 2131560659;
    public static int id7f0d08d4 = 2131560660;
    public static int id7f0d08d5 = 2131560661;
    public static int id7f0d08d6 = 2131560662;
    public static int id7f0d08d8 = 2131560664;
    public static int id7f0d08da = 2131560666;
    public static int id7f0d08db = 2131560667;
    public static int id7f0d08dc = 2131560668;
    public static int id7f0d08dd = 2131560669;
    public static int id7f0d08de = 2131560670;
    public static int id7f0d08df = 2131560671;
    public static int id7f0d08e0 = 2131560672;
    public static int id7f0d08e1 = 2131560673;
    public static int id7f0d08e2 = 2131560674;
    public static int id7f0d08e3 = 2131560675;
    public static int id7f0d08e4 = 2131560676;
    public static int id7f0d08e5 = 2131560677;
    public static int id7f0d08e6 = 2131560678;
    public static int id7f0d08e7 = 2131560679;
    public static int id7f0d08e8 = 2131560680;
    public static int id7f0d08e9 = 2131560681;
    public static int id7f0d08ea = 2131560682;
    public static int id7f0d08eb = 2131560683;
    public static int id7f0d08ed = 2131560685;
    public static int id7f0d08ee = 2131560686;
    public static int id7f0d08ef = 2131560687;
    public static int id7f0d08f0 = 2131560688;
    public static int id7f0d08f1 = 2131560689;
    public static int id7f0d08f2 = 2131560690;
    public static int id7f0d08f4 = 2131560692;
    public static int id7f0d08f5 = 2131560693;
    public static int id7f0d08f6 = 2131560694;
    /**
     * This is the largest value here: 0x08f7 is 2048 + 240 + 7 = 2295, and 2131558400 + 2295 =
     * 2131560695. The span from 2131560577 has room for 119 values. The 104 fields fill all but 15
     * of them, namely the skipped suffixes 0885, 0886, 088b, 088c, 0896, 0897, 08b6, 08cb, 08cc,
     * 08cd, 08d0, 08d7, 08d9, 08ec and 08f3.
     */
    public static int id7f0d08f7 = 2131560695;
}
