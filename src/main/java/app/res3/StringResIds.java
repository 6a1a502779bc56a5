/*
 * Holds eight resource id values in non-final static int fields, resId1 through resId8, which any
 * code may reassign.
 */
package app.res3;

public final class StringResIds {
    public static int resId1 = 0x7f14082e;
    public static int resId2 = 0x7f140835;
	public static int resId3 = 0x7f140836;
	public static int resId4 = 0x7f140837;
	public static int resId5 = 0x7f140bdd;
	public static int resId6 = 0x7f140bde;
	public static int resId7 = 0x7f141578;
    public static int resId8 = 0x7f141982;
}
