/*
 * Holds 17 public static int string identifiers whose values rise strictly from stringIdA to
 * stringIdQ, so no two fields share a value.
 */
package app.layoutres;

public final class StringIds {
	
	public static int stringIdA = 2132018797;
	
	public static int stringIdB = 2132018799;
	
	public static int stringIdC = 2132018803;
	
	public static int stringIdD = 2132018805;
	
	public static int stringIdE = 2132018806;
	
	public static int stringIdF = 2132018807;
	
	public static int stringIdG = 2132018811;
	
	public static int stringIdH = 2132018814;
	
	public static int stringIdI = 2132018815;
	
	public static int stringIdJ = 2132018816;
	
	public static int stringIdK = 2132018818;
	
	public static int stringIdL = 2132018821;
	
	public static int stringIdM = 2132018823;
	
	public static int stringIdN = 2132018826;
	
	public static int stringIdO = 2132018828;
	
	public static int stringIdP = 2132018832;
	
	/**
	 * stringIdQ sits far past the rest, 4009 above stringIdP, so the rising run has a large gap
	 * before it.
	 */
	public static int stringIdQ = 2132022841;
	
}
