/*
 * Holds one resource id value in a non-final static int field.
 */
package app.ui3;

public final class SingleResourceId {
	
	public static int resId = 0x7f08025d;
}
