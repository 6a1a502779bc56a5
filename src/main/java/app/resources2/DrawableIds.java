/*
 * Holds 209 static int fields, each preset to a fixed number, and no methods; other code reads a
 * field by name to get its number. None of the fields is final, so Java does not inline their
 * values into callers. Every read fetches the current value, any class can reassign a field, and
 * none can serve as a switch case label. The fields are set when the class is first initialized,
 * and their order in the file says nothing about the order of their values.
 */
package app.resources2;

	/**
	 * Being final, the class cannot be subclassed. Since it declares no constructor, Java supplies
	 * a public no-argument one, so instances can be created but hold no state of their own.
	 */
	public final class DrawableIds {
	    /**
	     * Values do not follow the numeric suffix. drawable1 (2131232079), drawable2 (2131232568),
	     * drawable3 (2131233259) and drawable4 (2131234160) rise in order, but the next field
	     * falls back, so sorting or range checks must compare values, not names.
	     */
	    public static int drawable1 = 2131232079;

	    public static int drawable2 = 2131232568;

	    public static int drawable3 = 2131233259;

	    public static int drawable4 = 2131234160;

	    /**
	     * drawable5 is 2131232083, only 4 above drawable1 and far below drawable4 (2131234160), so
	     * fields that sit next to each other by name can be far apart by value.
	     */
	    public static int drawable5 = 2131232083;

	    public static int drawable6 = 2131232586;

	    public static int drawable7 = 2131233265;

	    public static int drawable8 = 2131234161;

	    public static int drawable9 = 2131232087;

	    public static int drawable10 = 2131232639;

	    public static int drawable11 = 2131233266;

	    public static int drawable12 = 2131234177;

	    public static int drawable13 = 2131232113;

	    public static int drawable14 = 2131232645;

	    public static int drawable15 = 2131233325;

	    public static int drawable16 = 2131234178;

	    public static int drawable17 = 2131232307;

	    public static int drawable18 = 2131232667;

	    public static int drawable19 = 2131233338;

	    public static int drawable20 = 2131234179;

	    public static int drawable21 = 2131232318;

	    public static int drawable22 = 2131232682;

	    public static int drawable23 = 2131233343;

	    public static int drawable24 = 2131234180;

	    public static int drawable25 = 2131232330;

	    public static int drawable26 = 2131232685;

	    public static int drawable27 = 2131233349;

	    public static int drawable28 = 2131234183;

	    /**
	     * Values can lie only one apart: drawable25 is 2131232330 and this field is 2131232331.
	     * Any comparison that allows even a small tolerance between two of these numbers could
	     * match the wrong field.
	     */
	    public static int drawable29 = 2131232331;

	    public static int drawable30 = 2131232708;

	    public static int drawable31 = 2131233381;

	    public static int drawable32 = 2131234197;

	    public static int drawable33 = 2131232367;

	    public static int drawable34 = 2131232718;

	    public static int drawable35 = 2131233382;

	    public static int drawable36 = 2131234199;

	    public static int drawable37 = 2131232406;

	    public static int drawable38 = 2131232719;

	    public static int drawable39 = 2131233396;

	    public static int drawable40 = 2131234200;

	    public static int drawable41 = 2131232408;

	    public static int drawable42 = 2131232720;

	    public static int drawable43 = 2131233397;

	    public static int drawable44 = 2131234202;

	    public static int drawable45 = 2131232410;

	    public static int drawable46 = 2131232784;

	    public static int drawable47 = 2131233425;

	    public static int drawable48 = 2131234207;

	    public static int drawable49 = 2131232429;

	    public static int drawable50 = 2131232785;

	    public static int drawable51 = 2131233431;

	    public static int drawable52 = 2131234208;

	    public static int drawable53 = 2131232435;

	    public static int drawable54 = 2131232810;

	    public static int drawable55 = 2131233432;

	    public static int drawable56 = 2131234281;

	    public static int drawable57 = 2131232436;

	    public static int drawable58 = 2131232832;

	    public static int drawable59 = 2131233458;

	    public static int drawable60 = 2131234313;

	    public static int drawable61 = 2131232452;

	    public static int drawable62 = 2131232833;

	    public static int drawable63 = 2131233510;

	    public static int drawable64 = 2131234430;

	    public static int drawable65 = 2131232454;

	    public static int drawable66 = 2131232835;

	    public static int drawable67 = 2131233511;

	    public static int drawable68 = 2131234439;

	    public static int drawable69 = 2131232461;

	    public static int drawable70 = 2131232836;

	    public static int drawable71 = 2131233512;

	    public static int drawable72 = 2131234458;

	    public static int drawable73 = 2131232463;

	    public static int drawable74 = 2131232853;

	    public static int drawable75 = 2131233513;

	    public static int drawable76 = 2131234510;

	    public static int drawable77 = 2131232470;

	    public static int drawable78 = 2131232854;

	    public static int drawable79 = 2131233514;

	    public static int drawable80 = 2131234590;

	    public static int drawable81 = 2131232472;

	    public static int drawable82 = 2131232855;

	    public static int drawable83 = 2131233515;

	    public static int drawable84 = 2131234892;

	    public static int drawable85 = 2131232484;

	    public static int drawable86 = 2131232879;

	    public static int drawable87 = 2131233516;

	    public static int drawable88 = 2131234938;

	    public static int drawable89 = 2131232488;

	    public static int drawable90 = 2131232882;

	    public static int drawable91 = 2131233517;

	    public static int drawable92 = 2131234961;

	    public static int drawable93 = 2131232493;

	    public static int drawable94 = 2131232897;

	    public static int drawable95 = 2131233518;

	    public static int drawable96 = 2131234982;

	    public static int drawable97 = 2131232495;

	    public static int drawable98 = 2131232944;

	    public static int drawable99 = 2131233519;

	    public static int drawable100 = 2131235018;

	    public static int drawable101 = 2131232516;

	    public static int drawable102 = 2131232947;

	    public static int drawable103 = 2131233520;

	    public static int drawable104 = 2131235020;

	    /**
	     * drawable105 (2131230821) is lower than drawable1 (2131232079), so the first field in the
	     * file does not hold the smallest value.
	     */
	    public static int drawable105 = 2131230821;

	    public static int drawable106 = 2131232520;

	    public static int drawable107 = 2131232961;

	    public static int drawable108 = 2131233521;

	    /**
	     * drawable109 holds 2131235025, which leaves 16248622 below Integer.MAX_VALUE
	     * (2147483647). Adding more than that to it in int arithmetic wraps to a negative number.
	     */
	    public static int drawable109 = 2131235025;

	    public static int drawable110 = 2131230906;

	    public static int drawable111 = 2131232526;

	    public static int drawable112 = 2131232971;

	    public static int drawable113 = 2131233522;

	    public static int drawable114 = 2131230925;

	    public static int drawable115 = 2131232527;

	    public static int drawable116 = 2131232972;

	    public static int drawable117 = 2131233523;

	    public static int drawable118 = 2131230959;

	    public static int drawable119 = 2131232528;

	    public static int drawable120 = 2131232974;

	    public static int drawable121 = 2131233524;

	    public static int drawable122 = 2131230972;

	    public static int drawable123 = 2131232530;

	    public static int drawable124 = 2131232975;

	    public static int drawable125 = 2131233525;

	    public static int drawable126 = 2131230982;

	    public static int drawable127 = 2131232531;

	    public static int drawable128 = 2131232976;

	    public static int drawable129 = 2131233526;

	    public static int drawable130 = 2131231002;

	    public static int drawable131 = 2131232532;

	    public static int drawable132 = 2131232980;

	    public static int drawable133 = 2131233527;

	    public static int drawable134 = 2131231473;

	    public static int drawable135 = 2131232533;

	    public static int drawable136 = 2131232981;

	    public static int drawable137 = 2131233528;

	    public static int drawable138 = 2131231475;

	    public static int drawable139 = 2131232534;

	    public static int drawable140 = 2131232984;

	    public static int drawable141 = 2131233529;

	    public static int drawable142 = 2131231606;

	    /**
	     * This field has a descriptive name where its neighbours are numbered, but it is an int
	     * like the rest. Its value 2131232535 is exactly one above drawable139 (2131232534) and
	     * one below drawable147 (2131232536).
	     */
	    public static int closeIcon = 2131232535;

	    public static int drawable144 = 2131232989;

	    public static int drawable145 = 2131233668;

	    public static int drawable146 = 2131231638;

	    public static int drawable147 = 2131232536;

	    public static int drawable148 = 2131233023;

	    public static int drawable149 = 2131233669;

	    public static int drawable150 = 2131231691;

	    public static int drawable151 = 2131232537;

	    public static int drawable152 = 2131233049;

	    public static int drawable153 = 2131233740;

	    public static int drawable154 = 2131231801;

	    public static int drawable155 = 2131232542;

	    public static int drawable156 = 2131233050;

	    public static int drawable157 = 2131233972;

	    public static int drawable158 = 2131231805;

	    public static int drawable159 = 2131232543;

	    public static int drawable160 = 2131233055;

	    public static int drawable161 = 2131233984;

	    public static int drawable162 = 2131231940;

	    public static int drawable163 = 2131232544;

	    public static int drawable164 = 2131233064;

	    public static int drawable165 = 2131234017;

	    public static int drawable166 = 2131231989;

	    public static int drawable167 = 2131232545;

	    public static int drawable168 = 2131233066;

	    public static int drawable169 = 2131234113;

	    public static int drawable170 = 2131232021;

	    public static int drawable171 = 2131232546;

	    public static int drawable172 = 2131233067;

	    public static int drawable173 = 2131234125;

	    public static int drawable174 = 2131232024;

	    public static int drawable175 = 2131232547;

	    public static int drawable176 = 2131233104;

	    public static int drawable177 = 2131234127;

	    public static int drawable178 = 2131232025;

	    public static int drawable179 = 2131232548;

	    public static int drawable180 = 2131233141;

	    public static int drawable181 = 2131234128;

	    public static int drawable182 = 2131232042;

	    public static int drawable183 = 2131232550;

	    public static int drawable184 = 2131233149;

	    /**
	     * Like closeIcon, this field breaks the numbered naming. Its value 2131234129 is one above
	     * drawable181 (2131234128) and below drawable189 (2131234135).
	     */
	    public static int backIcon = 2131234129;

	    public static int drawable186 = 2131232046;

	    public static int drawable187 = 2131232551;

	    public static int drawable188 = 2131233151;

	    public static int drawable189 = 2131234135;

	    public static int drawable190 = 2131232048;

	    public static int drawable191 = 2131232552;

	    public static int drawable192 = 2131233154;

	    public static int drawable193 = 2131234136;

	    public static int drawable194 = 2131232057;

	    public static int drawable195 = 2131232553;

	    public static int drawable196 = 2131233161;

	    public static int drawable197 = 2131234137;

	    public static int drawable198 = 2131232066;

	    public static int drawable199 = 2131232561;

	    public static int drawable200 = 2131233195;

	    public static int drawable201 = 2131234147;

	    public static int drawable202 = 2131232069;

	    public static int drawable203 = 2131232563;

	    public static int drawable204 = 2131233198;

	    public static int drawable205 = 2131234150;

	    public static int drawable206 = 2131232074;

	    public static int drawable207 = 2131232564;

	    public static int drawable208 = 2131233216;

	    /**
	     * drawable209 (2131234151) is the last field but not the largest value; drawable109
	     * (2131235025) is larger, for example.
	     */
	    public static int drawable209 = 2131234151;
	}
