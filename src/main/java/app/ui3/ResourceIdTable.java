/*
 * Holds three resource id values in non-final static int fields.
 */
package app.ui3;

public final class ResourceIdTable {

	public static int resId1 = 0x7f0705ff;
	public static int resId2 = 0x7f070600;
	public static int resId3 = 0x7f070601;
}
