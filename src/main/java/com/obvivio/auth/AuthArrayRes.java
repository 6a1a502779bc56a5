/*
 * Holds array resource ids for auth screens. The last three alias arrays from the basic module's R
 * class, and the others are fixed ints.
 */
package com.obvivio.auth;

import com.obvivio.basic.R;

public final class AuthArrayRes {
	
	public static int authArrayA = 2130903046;
	public static int authArrayB = 2130903047;
	public static int authArrayC = 2130903048;
	public static int countryNames = R.array.countryNames;
	public static int countryCodes = R.array.countryCodes;
	public static int isdCodes = R.array.isdCodes;
}
