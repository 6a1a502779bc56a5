/*
 * Holds two public static int drawable identifiers, reassignable because they are not final.
 */
package app.layoutres;

public final class DrawableIds {
	public static int drawableIdA = 0x7f080179;
	public static int drawableIdB = 0x7f080ac5;
}
