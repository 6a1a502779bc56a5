/*
 * Holds six int ids in public static fields a through f. None is final, and their values ascend in
 * declaration order.
 */
package app.ids2;

public final class DrawableIds {
    public static int a = 2131231147;

    public static int b = 2131232678;

    public static int c = 2131232679;

    public static int d = 2131232680;

    public static int e = 2131233569;

    public static int f = 2131233570;
}
