/*
 * Holds a set of integer identifiers as public static non-final ints for other code to look up by
 * field name. Because they are not final, each read returns the value currently stored, and any
 * code may overwrite a field. The values rise strictly in declaration order. Keep that order when
 * adding one, so the list stays easy to scan for a given value.
 */
package app.drararo;

public final class ViewIds {
    /**
     * Adjacent fields can differ by one, so a wrong field name here still yields a plausible but
     * different identifier.
     */
    public static int id_7f0a0197 = 2131362199;
    public static int id_7f0a0198 = 2131362200;
    public static int id_7f0a036c = 2131362668;
    public static int id_7f0a06c9 = 2131363529;
    public static int id_7f0a06ff = 2131363583;
    public static int id_7f0a0774 = 2131363700;
    public static int id_7f0a0775 = 2131363701;
    public static int id_7f0a0785 = 2131363717;
    public static int id_7f0a0937 = 2131364151;
    public static int id_7f0a0ef7 = 2131365623;
    public static int id_7f0a11a5 = 2131366309;
    public static int id_7f0a1202 = 2131366402;
    public static int id_7f0a1269 = 2131366505;
    public static int id_7f0a14a8 = 2131367080;
    public static int id_7f0a14b6 = 2131367094;
    public static int id_7f0a14d0 = 2131367120;
    public static int id_7f0a14d1 = 2131367121;
    public static int id_7f0a173a = 2131367738;
    public static int id_7f0a17db = 2131367899;
    public static int id_7f0a183f = 2131367999;
    public static int id_7f0a1842 = 2131368002;
    public static int id_7f0a1844 = 2131368004;
    public static int id_7f0a1870 = 2131368048;
    public static int id_7f0a1a5a = 2131368538;
    public static int id_7f0a1e43 = 2131369539;
    public static int id_7f0a1e50 = 2131369552;
    public static int id_7f0a217e = 2131370366;
    public static int id_7f0a21e1 = 2131370465;
    public static int id_7f0a225d = 2131370589;
    public static int id_7f0a242e = 2131371054;
}
