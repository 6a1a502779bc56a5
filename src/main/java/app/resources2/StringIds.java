/*
 * Holds 40 static int fields preset to fixed numbers, with no methods. None is final, so readers
 * get whatever value a field holds at the moment of the read, not a value fixed into their own
 * code.
 */
package app.resources2;

	public final class StringIds {
	    public static int string1 = 2131100301;

	    public static int string2 = 2131100303;

	    public static int string3 = 2131100367;

	    public static int string4 = 2131100383;

	    public static int string5 = 2131101329;

	    public static int string6 = 2131101334;

	    public static int string7 = 2131101337;

	    public static int string8 = 2131101338;

	    public static int string9 = 2131102163;

	    public static int string10 = 2131102234;

	    public static int string11 = 2131102241;

	    public static int string12 = 2131102245;

	    public static int string13 = 2131102247;

	    public static int string14 = 2131102250;

	    /**
	     * Value order breaks here: string14 is 2131102250 but string15 is 2131099698. Also,
	     * string40 (2131100300) sits one below string1 (2131100301), so suffix order and value
	     * order differ.
	     */
	    public static int string15 = 2131099698;

	    public static int string16 = 2131099731;

	    public static int string17 = 2131099732;

	    public static int string18 = 2131099763;

	    public static int string19 = 2131099764;

	    public static int string20 = 2131099765;

	    public static int string21 = 2131099766;

	    public static int string22 = 2131099768;

	    public static int string23 = 2131099770;

	    public static int string24 = 2131099772;

	    public static int string25 = 2131099799;

	    public static int string26 = 2131099801;

	    public static int string27 = 2131099804;

	    public static int string28 = 2131099807;

	    public static int string29 = 2131099808;

	    public static int string30 = 2131099810;

	    public static int string31 = 2131099812;

	    public static int string32 = 2131099813;

	    public static int string33 = 2131099814;

	    public static int string34 = 2131099815;

	    public static int string35 = 2131099816;

	    public static int string36 = 2131099817;

	    public static int string37 = 2131099819;

	    public static int string38 = 2131099920;

	    public static int string39 = 2131099921;

	    public static int string40 = 2131100300;
	}
