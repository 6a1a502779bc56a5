/*
 * Holds drawable resource identifiers as public static int fields that are not final, so their
 * values are read at runtime rather than inlined by the compiler, and any code may reassign them.
 */
package res.ids;

public final class DrawableIds {
    public static int drawable7f080b14 = 2131233556;
    public static int drawable7f080b15 = 2131233557;
    public static int drawable7f080b16 = 2131233558;
    public static int drawable7f080b24 = 2131233572;
    public static int drawable7f080b25 = 2131233573;
    public static int drawable7f080b65 = 2131233637;
    public static int drawable7f080b6c = 2131233644;
    public static int drawable7f080b83 = 2131233667;
    public static int drawable7f080b90 = 2131233680;
    public static int drawable7f080b94 = 2131233684;
}
