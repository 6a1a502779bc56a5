/*
 * Holds a table of integer identifiers, one per public static field, for other code to read by
 * name. The fields are not final, so they are not compile-time constants. Readers get the value
 * each field holds when it is read, and any code can reassign them. The values rise in declaration
 * order, so a new entry inserted by value keeps that ordering.
 */
package app.drararo;

public final class DrawableRes2 {
    /**
     * Each value here is read by field name; nothing in the shown code indexes these fields by
     * position.
     */
    public static int drawable_7f08031c = 2131231516;
    public static int drawable_7f080381 = 2131231617;
    public static int drawable_7f080634 = 2131232308;
    public static int drawable_7f080668 = 2131232360;
    public static int drawable_7f080669 = 2131232361;
    public static int drawable_7f0806ee = 2131232494;
    public static int drawable_7f0807c6 = 2131232710;
    public static int drawable_7f0807c7 = 2131232711;
    public static int drawable_7f080884 = 2131232900;
    public static int drawable_7f0808d9 = 2131232985;
    public static int drawable_7f0808da = 2131232986;
    public static int drawable_7f0809db = 2131233243;
    public static int drawable_7f0809dc = 2131233244;
    public static int drawable_7f0809dd = 2131233245;
    public static int drawable_7f0809de = 2131233246;
    public static int drawable_7f0809e0 = 2131233248;
    public static int drawable_7f0809e1 = 2131233249;
    public static int drawable_7f080a4c = 2131233356;
    public static int drawable_7f080a4d = 2131233357;
    public static int drawable_7f080b76 = 2131233654;
    public static int drawable_7f080b92 = 2131233682;
    public static int drawable_7f080b93 = 2131233683;
    public static int drawable_7f080d60 = 2131234144;
    public static int drawable_7f080d87 = 2131234183;
    public static int drawable_7f080da2 = 2131234210;
    public static int drawable_7f080f29 = 2131234601;
    public static int drawable_7f080f2b = 2131234603;
    public static int drawable_7f080f2c = 2131234604;
    public static int drawable_7f080f2d = 2131234605;
    public static int drawable_7f080f2e = 2131234606;
    public static int drawable_7f080f4a = 2131234634;
}
