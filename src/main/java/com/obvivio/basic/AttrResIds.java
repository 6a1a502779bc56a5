/*
 * Eleven public static int fields, each given a fixed integer when the class loads; none is final,
 * so any code in the app can reassign them while it runs.
 */
package com.obvivio.basic;

public final class AttrResIds {

    public static int attrIdOne = 2130771980;
    public static int attrIdTwo = 2130771981;
    public static int attrIdThree = 2130771982;
    public static int attrIdFour = 2130772025;
    public static int attrIdFive = 2130772060;
    public static int attrIdSix = 2130772069;
    public static int attrIdSeven = 2130772070;
    public static int attrIdEight = 2130772072;
    public static int attrIdNine = 2130772074;
    public static int attrIdTen = 2130772088;
    public static int attrIdEleven = 2130772089;
}
