/*
 * Holds two public static int color identifiers, reassignable because they are not final.
 */
package app.layoutres;

public final class ColorIds {
	public static int colorIdA = 0x7f060197;
	public static int colorIdB = 0x7f060198;
}
