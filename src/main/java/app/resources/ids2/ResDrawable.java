/*
 * Holds three drawable resource ID values as public static int fields.
 */
package app.resources.ids2;

public final class ResDrawable {
    public static int drawableIdA = 2131231608;
    public static int drawableIdB = 2131234043;
    public static int drawableIdC = 2131234427;
}
