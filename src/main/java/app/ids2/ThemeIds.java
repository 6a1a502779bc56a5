/*
 * Holds twenty-eight int ids in single-letter public static fields that are not final. They can be
 * reassigned at run time and are not compile-time constants.
 */
package app.ids2;

public final class ThemeIds {
    /**
     * Declared first, yet A and B hold the two largest values. By value the order is a through z,
     * then A, then B; for example, z at 2132022308 is below A at 2132022314.
     */
    public static int A = 2132022314;

    public static int B = 2132022628;

    public static int a = 2132018559;

    public static int b = 2132020123;

    public static int c = 2132020129;

    public static int d = 2132020271;

    public static int e = 2132020499;

    public static int f = 2132020894;

    public static int g = 2132021139;

    public static int h = 2132022013;

    public static int i = 2132022262;

    public static int j = 2132022266;

    public static int k = 2132022268;

    public static int l = 2132022269;

    public static int m = 2132022270;

    public static int n = 2132022271;

    public static int o = 2132022272;

    public static int p = 2132022273;

    public static int q = 2132022274;

    public static int r = 2132022275;

    public static int s = 2132022276;

    public static int t = 2132022281;

    public static int u = 2132022282;

    public static int v = 2132022283;

    public static int w = 2132022284;

    public static int x = 2132022286;

    public static int y = 2132022287;

    public static int z = 2132022308;
}
