/*
 * Holds color resource ids for auth screens as mutable static ints. spinnerText is read from the
 * basic module's R class when this class initializes, and the rest are fixed values.
 */
package com.obvivio.auth;

import com.obvivio.basic.R;

public final class AuthColorRes {
	
	public static int authColorA = 2131099677;
	public static int authColorB = 2131099892;
	public static int authColorC = 2131099893;
	public static int authColorD = 2131100369;
	public static int authColorE = 2131100378;
	public static int authColorF = 2131101456;
	public static int authColorG = 2131101838;
	public static int authColorH = 2131102122;
	public static int spinnerText = R.color.spinnerText;
}
