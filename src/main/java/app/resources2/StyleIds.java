/*
 * Holds 93 static int fields preset to fixed numbers, with no methods. None is final, so each read
 * fetches the current value, any class can reassign a field, and none can be a switch case label.
 * The values run in two interleaved rising sequences, with one stretch in the middle that rises at
 * every step.
 */
package app.resources2;

	public final class StyleIds {
	    /**
	     * Odd-numbered fields from style1 to style29 rise (2132018575, 2132018604, 2132018611,
	     * ...). Even ones from style2 to style30 rise in a higher band (2132023605, 2132023688,
	     * ...), so neighbouring fields alternate between the two bands.
	     */
	    public static int style1 = 2132018575;

	    public static int style2 = 2132023605;

	    public static int style3 = 2132018604;

	    public static int style4 = 2132023688;

	    public static int style5 = 2132018611;

	    public static int style6 = 2132023689;

	    public static int style7 = 2132018635;

	    public static int style8 = 2132023707;

	    public static int style9 = 2132018699;

	    public static int style10 = 2132023708;

	    public static int style11 = 2132018718;

	    public static int style12 = 2132023790;

	    public static int style13 = 2132018844;

	    public static int style14 = 2132023935;

	    public static int style15 = 2132018851;

	    public static int style16 = 2132023952;

	    public static int style17 = 2132018865;

	    public static int style18 = 2132024001;

	    public static int style19 = 2132018899;

	    public static int style20 = 2132024172;

	    public static int style21 = 2132018912;

	    public static int style22 = 2132024218;

	    public static int style23 = 2132019015;

	    public static int style24 = 2132024240;

	    public static int style25 = 2132019020;

	    public static int style26 = 2132024441;

	    public static int style27 = 2132019035;

	    public static int style28 = 2132024521;

	    public static int style29 = 2132019231;

	    public static int style30 = 2132024680;

	    /**
	     * From style31 to style41 the values rise at every step, from 2132019233 up to 2132020114,
	     * with no alternation.
	     */
	    public static int style31 = 2132019233;

	    public static int style32 = 2132019249;

	    public static int style33 = 2132019281;

	    public static int style34 = 2132019417;

	    public static int style35 = 2132019759;

	    public static int style36 = 2132019796;

	    public static int style37 = 2132019827;

	    public static int style38 = 2132019947;

	    public static int style39 = 2132019979;

	    public static int style40 = 2132020108;

	    public static int style41 = 2132020114;

	    /**
	     * style42 (2132017329) is below every earlier value. From here the even fields rise from
	     * 2132017329 to 2132018507 at style92, and the odd fields rise from 2132020157 to
	     * 2132023494 at style93.
	     */
	    public static int style42 = 2132017329;

	    public static int style43 = 2132020157;

	    public static int style44 = 2132017332;

	    public static int style45 = 2132020187;

	    public static int style46 = 2132017364;

	    public static int style47 = 2132020510;

	    public static int style48 = 2132017603;

	    public static int style49 = 2132020593;

	    public static int style50 = 2132017629;

	    public static int style51 = 2132021141;

	    public static int style52 = 2132017677;

	    public static int style53 = 2132021260;

	    public static int style54 = 2132017870;

	    public static int style55 = 2132021391;

	    public static int style56 = 2132017927;

	    public static int style57 = 2132021400;

	    public static int style58 = 2132017951;

	    public static int style59 = 2132021475;

	    public static int style60 = 2132018025;

	    public static int style61 = 2132021505;

	    public static int style62 = 2132018082;

	    public static int style63 = 2132021865;

	    public static int style64 = 2132018134;

	    public static int style65 = 2132021980;

	    /**
	     * style66, style68, style70 and style72 hold 2132018250 through 2132018253, four
	     * consecutive numbers, so these fields differ by only one each.
	     */
	    public static int style66 = 2132018250;

	    public static int style67 = 2132022021;

	    public static int style68 = 2132018251;

	    public static int style69 = 2132022023;

	    public static int style70 = 2132018252;

	    public static int style71 = 2132022072;

	    public static int style72 = 2132018253;

	    public static int style73 = 2132022242;

	    public static int style74 = 2132018275;

	    public static int style75 = 2132022423;

	    public static int style76 = 2132018293;

	    public static int style77 = 2132022619;

	    public static int style78 = 2132018295;

	    public static int style79 = 2132022630;

	    public static int style80 = 2132018296;

	    public static int style81 = 2132022663;

	    public static int style82 = 2132018298;

	    public static int style83 = 2132022664;

	    public static int style84 = 2132018300;

	    public static int style85 = 2132022673;

	    public static int style86 = 2132018312;

	    public static int style87 = 2132022684;

	    public static int style88 = 2132018401;

	    public static int style89 = 2132022832;

	    public static int style90 = 2132018404;

	    public static int style91 = 2132022833;

	    public static int style92 = 2132018507;

	    /**
	     * style93 (2132023494) ends the file but is not the largest value; style30 holds
	     * 2132024680.
	     */
	    public static int style93 = 2132023494;
	}
