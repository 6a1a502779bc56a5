/*
 * Two mutable static int fields preset to fixed numbers; no methods.
 */
package app.resources2;

	public final class IntegerIds {
	    public static int integer1 = 2132083214;

	    public static int integer2 = 2132083219;
	}
