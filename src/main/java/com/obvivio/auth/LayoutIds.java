/*
 * Holds layout resource ids for auth screens as mutable static ints. The two spinner layouts are
 * aliased from the basic module's R class, and the rest are fixed values.
 */
package com.obvivio.auth;

import com.obvivio.basic.R;

public final class LayoutIds {
	
	public static int authLayoutA = 2131558620;
	public static int authLayoutB = 2131558764;
	public static int authLayoutC = 2131558892;
	public static int authLayoutD = 2131558995;
	public static int authLayoutE = 2131559146;
	public static int authLayoutF = 2131559147;
	public static int authLayoutG = 2131559148;
	public static int authLayoutH = 2131559159;
	public static int authLayoutI = 2131559160;
	public static int authLayoutJ = 2131559612;
	public static int authLayoutK = 2131559935;
	public static int authLayoutL = 2131559987;
	public static int authLayoutM = 2131559988;
	public static int authLayoutN = 2131559989;
	public static int authLayoutO = 2131560184;
	public static int authLayoutP = 2131560381;
	/**
	 * spinnerItem and spinnerDropdownItem are a pair for the closed view and the open list of a
	 * spinner, taken from the basic module rather than hard-coded.
	 */
	public static int spinnerItem = R.layout.spinner_item;
	public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
}
