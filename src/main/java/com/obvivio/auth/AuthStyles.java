/*
 * Holds one style resource id as a mutable static int.
 */
package com.obvivio.auth;

public final class AuthStyles {
	
	public static int authStyleA = 2132082713;
}
