/*
 * Four public static int fields, set when the class loads and not final, so any code can reassign
 * them.
 */
package com.obvivio.basic;

public final class DimenResIds {

    public static int dimenIdOne = 2130968592;
    public static int dimenIdTwo = 2130968637;
    public static int dimenIdThree = 2130969212;
    public static int dimenIdFour = 2130969310;
}
