/*
 * Holds 26 public static int layout identifiers, written in decimal, in a flat table that other
 * code reads by field name. Because the fields are not final, they are not compile-time constants,
 * so they cannot serve as switch case labels.
 */
package app.layoutres;

public final class LayoutIds {
	public static int layoutIdA = 2131558480;
	public static int layoutIdB = 2131558544;
	public static int layoutIdC = 2131558545;
	public static int layoutIdD = 2131558816;
	public static int layoutIdE = 2131559011;
	public static int layoutIdF = 2131559012;
	public static int layoutIdG = 2131559013;
	public static int layoutIdH = 2131559014;
	public static int layoutIdI = 2131559015;
	public static int layoutIdJ = 2131559016;
	public static int layoutIdK = 2131559017;
	public static int layoutIdL = 2131559018;
	public static int layoutIdM = 2131559019;
	public static int layoutIdN = 2131559020;
	public static int layoutIdO = 2131559021;
	public static int layoutIdP = 2131559022;
	public static int layoutIdQ = 2131559023;
	public static int layoutIdR = 2131559024;
	public static int layoutIdS = 2131559025;
	public static int layoutIdT = 2131559026;
	public static int layoutIdU = 2131559027;
	/**
	 * Values rise strictly from layoutIdA to layoutIdZ. layoutIdE through layoutIdU are
	 * consecutive integers, and layoutIdV skips one value to land on 2131559029.
	 */
	public static int layoutIdV = 2131559029;
	public static int layoutIdW = 2131559030;
	public static int layoutIdX = 2131559031;
	public static int layoutIdY = 2131559032;
	public static int layoutIdZ = 2131559119;
}
