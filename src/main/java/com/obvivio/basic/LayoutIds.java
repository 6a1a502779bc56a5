/*
 * Holds four non-final static layout resource ids for shared lookup.
 */
package com.obvivio.basic;

public final class LayoutIds {
    public static int resLayoutA = 2131427340;
    public static int resLayoutB = 2131427345;
    public static int resLayoutC = 2131427346;
    public static int resLayoutD = 2131427399;
}
