/*
 * Holds two resource id values in non-final static int fields.
 */
package app.res3;

public final class RatingLayout {

	public static int imageResId = 0x7f080824;
	public static int iconResId = 0x7f0809a6;
}
