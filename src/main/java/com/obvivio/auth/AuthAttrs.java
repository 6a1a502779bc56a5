/*
 * Holds one attribute resource id as a mutable static int.
 */
package com.obvivio.auth;

public final class AuthAttrs {
	
	public static int authAttrA = 2130772016;
}
