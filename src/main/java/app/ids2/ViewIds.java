/*
 * Holds 143 int ids in public static fields named by a letter, optionally followed by 0 or 1. None
 * is final, so these are not compile-time constants: they cannot be switch case labels, and an
 * assignment anywhere changes the value every later reader gets. By value, the names fall into six
 * ascending runs: a through z, A through Z, a0 through z0, A0 through Z0, a1 through z1, then A1
 * through M1. Each run starts just above where the previous one ends, so no two fields share a
 * value.
 */
package app.ids2;

public final class ViewIds {
    /**
     * A opens the second run by value, at 2131364617, just above z's 2131364613. The run climbs to
     * Z at 2131366102.
     */
    public static int A = 2131364617;

    /**
     * A0 opens the fourth run at 2131368785, just above z0's 2131368705. The run ends with Z0 at
     * 2131369322.
     */
    public static int A0 = 2131368785;

    /**
     * The capital series with suffix 1 holds only thirteen fields, A1 through M1. Its values are
     * the largest in the class, from 2131370739 up to M1's 2131371325.
     */
    public static int A1 = 2131370739;

    public static int B = 2131364798;

    public static int B0 = 2131368787;

    public static int B1 = 2131370983;

    public static int C = 2131364949;

    public static int C0 = 2131368788;

    public static int C1 = 2131370986;

    public static int D = 2131365051;

    public static int D0 = 2131368790;

    public static int D1 = 2131370987;

    public static int E = 2131365076;

    public static int E0 = 2131368806;

    public static int E1 = 2131370988;

    public static int F = 2131365091;

    public static int F0 = 2131368812;

    public static int F1 = 2131371129;

    public static int G = 2131365124;

    public static int G0 = 2131368814;

    public static int G1 = 2131371138;

    public static int H = 2131365257;

    public static int H0 = 2131368876;

    public static int H1 = 2131371139;

    public static int I = 2131365258;

    public static int I0 = 2131368948;

    public static int I1 = 2131371166;

    public static int J = 2131365268;

    public static int J0 = 2131368982;

    public static int J1 = 2131371167;

    public static int K = 2131365269;

    public static int K0 = 2131369008;

    public static int K1 = 2131371174;

    public static int L = 2131365279;

    public static int L0 = 2131369089;

    public static int L1 = 2131371228;

    public static int M = 2131365332;

    public static int M0 = 2131369162;

    public static int M1 = 2131371325;

    /**
     * From N onward, capitals appear only bare and with suffix 0, because the suffix-1 capitals
     * stop at M1.
     */
    public static int N = 2131365348;

    public static int N0 = 2131369244;

    public static int O = 2131365356;

    public static int O0 = 2131369253;

    public static int P = 2131365423;

    public static int P0 = 2131369262;

    public static int Q = 2131365424;

    public static int Q0 = 2131369265;

    public static int R = 2131365577;

    public static int R0 = 2131369266;

    public static int S = 2131365603;

    public static int S0 = 2131369270;

    public static int T = 2131365789;

    public static int T0 = 2131369273;

    public static int U = 2131365964;

    public static int U0 = 2131369274;

    public static int V = 2131366057;

    public static int V0 = 2131369299;

    public static int W = 2131366062;

    public static int W0 = 2131369303;

    public static int X = 2131366075;

    public static int X0 = 2131369310;

    public static int Y = 2131366085;

    public static int Y0 = 2131369317;

    public static int Z = 2131366102;

    public static int Z0 = 2131369322;

    /**
     * a carries the smallest value in the class, 2131361979, and starts the first run, which
     * climbs to z at 2131364613.
     */
    public static int a = 2131361979;

    /**
     * a0 starts the third run at 2131366274, above Z's 2131366102. For any one letter the bare, 0
     * and 1 fields lie in separate runs, so a is below a0, which is below a1.
     */
    public static int a0 = 2131366274;

    /**
     * a1 starts the fifth run at 2131369341, just above Z0's 2131369322.
     */
    public static int a1 = 2131369341;

    public static int b = 2131362045;

    public static int b0 = 2131366360;

    public static int b1 = 2131369342;

    public static int c = 2131362078;

    public static int c0 = 2131366923;

    public static int c1 = 2131369403;

    public static int d = 2131362184;

    public static int d0 = 2131366931;

    public static int d1 = 2131369407;

    public static int e = 2131362316;

    public static int e0 = 2131366942;

    public static int e1 = 2131369419;

    /**
     * f and g differ by exactly one, as do k and l. Values are distinct and ascending but not
     * evenly spaced.
     */
    public static int f = 2131362444;

    public static int f0 = 2131366954;

    public static int f1 = 2131369451;

    public static int g = 2131362445;

    public static int g0 = 2131367158;

    public static int g1 = 2131369600;

    public static int h = 2131362825;

    public static int h0 = 2131367159;

    public static int h1 = 2131369630;

    public static int i = 2131362963;

    public static int i0 = 2131367280;

    public static int i1 = 2131369634;

    public static int j = 2131362994;

    public static int j0 = 2131367337;

    public static int j1 = 2131369635;

    public static int k = 2131363006;

    public static int k0 = 2131367358;

    public static int k1 = 2131369704;

    public static int l = 2131363007;

    public static int l0 = 2131367515;

    public static int l1 = 2131369709;

    public static int m = 2131363011;

    public static int m0 = 2131367516;

    public static int m1 = 2131369804;

    public static int n = 2131363042;

    public static int n0 = 2131367537;

    public static int n1 = 2131369805;

    public static int o = 2131363043;

    public static int o0 = 2131367547;

    public static int o1 = 2131370121;

    public static int p = 2131363064;

    public static int p0 = 2131367553;

    public static int p1 = 2131370123;

    public static int q = 2131363191;

    public static int q0 = 2131367580;

    public static int q1 = 2131370134;

    public static int r = 2131363226;

    public static int r0 = 2131367928;

    public static int r1 = 2131370445;

    public static int s = 2131363385;

    public static int s0 = 2131367963;

    public static int s1 = 2131370452;

    public static int t = 2131363614;

    public static int t0 = 2131368110;

    public static int t1 = 2131370465;

    public static int u = 2131363617;

    public static int u0 = 2131368515;

    public static int u1 = 2131370492;

    public static int v = 2131363618;

    public static int v0 = 2131368524;

    public static int v1 = 2131370589;

    public static int w = 2131363620;

    public static int w0 = 2131368694;

    public static int w1 = 2131370660;

    public static int x = 2131363752;

    public static int x0 = 2131368695;

    public static int x1 = 2131370661;

    public static int y = 2131364612;

    public static int y0 = 2131368701;

    public static int y1 = 2131370662;

    public static int z = 2131364613;

    public static int z0 = 2131368705;

    /**
     * z1, at 2131370738, sits one below A1, where the last run picks up.
     */
    public static int z1 = 2131370738;
}
