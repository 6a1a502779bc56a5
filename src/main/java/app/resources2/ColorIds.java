/*
 * One mutable static int field per name, each preset to a fixed number.
 */
package app.resources2;

	public final class ColorIds {
	    public static int color1 = 2131165556;

	    public static int color2 = 2131165914;

	    public static int color3 = 2131167405;
	}
