/*
 * Four public static int fields, set when the class loads and not final, so any code can reassign
 * them.
 */
package com.obvivio.basic;

public final class DrawableResIds {

    public static int drawableIdOne = 2130837508;
    public static int drawableIdTwo = 2130837509;
    public static int drawableIdThree = 2130837510;
    public static int drawableIdFour = 2130837511;
}
