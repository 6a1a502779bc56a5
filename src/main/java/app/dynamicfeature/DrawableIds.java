/*
 * Three drawable-named int values held in public, static, mutable fields.
 */
package app.dynamicfeature;

public final class DrawableIds {
    public static int drawableIdA = 2131231441;
    public static int drawableIdB = 2131232771;
    public static int drawableIdC = 2131233389;
}
