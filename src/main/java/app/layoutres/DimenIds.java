/*
 * Holds one public static int dimension identifier, reassignable because it is not final.
 */
package app.layoutres;

public final class DimenIds {
	public static int dimenIdA = 0x7f0701f7;
}
