/*
 * One mutable static int field preset to a fixed number.
 */
package app.resources2;

	public final class LayoutIds {
	    public static int layout1 = 2130903062;
	}
