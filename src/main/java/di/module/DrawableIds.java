/*
 * Five mutable static drawable IDs in ascending order; drawableD and drawableE are consecutive.
 */
package di.module;

public final class DrawableIds {
    public static int drawableA = 2131231805;
    public static int drawableB = 2131233058;
    public static int drawableC = 2131233576;
    public static int drawableD = 2131234504;
    public static int drawableE = 2131234505;
}
