/*
 * Holds drawable resource ids for auth screens as public static int fields. They are not final, so
 * a reassignment at runtime affects every later read anywhere in the process.
 */
package com.obvivio.auth;

public final class AuthDrawables {
	
	public static int authDrawableCapA = 2131233451;
	/**
	 * CountryCodeAdapter.getView loads this drawable as the trailing icon of the closed spinner
	 * item and tints it with the adapter's text color.
	 */
	public static int authDrawableCapB = 2131234615;
	public static int authDrawableA = 2131231284;
	public static int authDrawableB = 2131231389;
	public static int authDrawableC = 2131231398;
	public static int authDrawableD = 2131231448;
	public static int authDrawableE = 2131231517;
	public static int authDrawableF = 2131232031;
	public static int authDrawableG = 2131232115;
	public static int authDrawableH = 2131232117;
	public static int authDrawableI = 2131232119;
	public static int authDrawableJ = 2131232121;
	public static int authDrawableK = 2131232126;
	public static int authDrawableL = 2131232447;
	public static int authDrawableM = 2131232465;
	public static int authDrawableN = 2131232466;
	public static int authDrawableO = 2131232468;
	public static int authDrawableP = 2131232652;
	public static int authDrawableQ = 2131232788;
	public static int authDrawableR = 2131232841;
	public static int authDrawableS = 2131232842;
	public static int authDrawableT = 2131232843;
	public static int authDrawableU = 2131232844;
	public static int authDrawableV = 2131232845;
	public static int authDrawableW = 2131232846;
	public static int authDrawableX = 2131233053;
	public static int authDrawableY = 2131233257;
	public static int authDrawableZ = 2131233442;
}
