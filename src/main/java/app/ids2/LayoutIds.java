/*
 * Holds thirty-four int ids in public static fields named by single letters. None is final, so any
 * class may overwrite one and every later read sees the new value. For the same reason, none can
 * serve as a switch case label.
 */
package app.ids2;

public final class LayoutIds {
    /**
     * Though declared first, A through H carry the largest values. By value the fields run a
     * through z and then A through H; for example, z is 2131560248 and A is 2131560249.
     */
    public static int A = 2131560249;

    public static int B = 2131560250;

    public static int C = 2131560251;

    public static int D = 2131560253;

    public static int E = 2131560254;

    public static int F = 2131560255;

    public static int G = 2131560572;

    public static int H = 2131560573;

    public static int a = 2131558739;

    public static int b = 2131559208;

    public static int c = 2131559730;

    public static int d = 2131559922;

    public static int e = 2131559923;

    public static int f = 2131559924;

    public static int g = 2131559977;

    public static int h = 2131559980;

    public static int i = 2131559992;

    public static int j = 2131560229;

    public static int k = 2131560231;

    public static int l = 2131560232;

    public static int m = 2131560233;

    public static int n = 2131560234;

    public static int o = 2131560235;

    public static int p = 2131560236;

    public static int q = 2131560237;

    public static int r = 2131560238;

    public static int s = 2131560240;

    public static int t = 2131560241;

    public static int u = 2131560243;

    public static int v = 2131560244;

    public static int w = 2131560245;

    public static int x = 2131560246;

    public static int y = 2131560247;

    public static int z = 2131560248;
}
