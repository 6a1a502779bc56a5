/*
 * Static state codes 1 and 2, a current state starting at 0 that matches neither, and three
 * attribute ids.
 */
package app.ui3;

public final class ResourceAttrIds {
	public static int stateOne = 1;
	public static int stateTwo = 2;
	public static int currentState;
	
	public static int [] attrIds = {
		0x7f04026e,
		0x7f04026f,
		0x7f0405f7
		};
}
