/*
 * Three mutable static ints with consecutive preset values, read by name.
 */
package app.resources2;

	public final class DimenIds {
	    public static int dimen1 = 2131296257;

	    public static int dimen2 = 2131296258;

	    public static int dimen3 = 2131296259;
	}
