/*
 * Holds one public static int menu identifier, reassignable because it is not final.
 */
package app.layoutres;

public final class MenuIds {
	public static int menuIdA = 2131689500;
}
