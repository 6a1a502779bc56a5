package com.obvivio.auth;

public final class AuthDimenRes {
	
	/**
	 * Non-final, so it is read at runtime rather than inlined.
	 */
	public static int authDimenA = 2131165902;
}
