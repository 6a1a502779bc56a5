/*
 * Holds dimension ids. spinnerTextSize aliases the basic module's R entry.
 */
package com.obvivio.auth;

import com.obvivio.basic.R;

public final class AuthDimenRes {
	
	public static int authDimenA = 2131165902;
	public static int spinnerTextSize = R.dimen.spinnerTextSize;
}
