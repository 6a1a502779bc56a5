/*
 * Stores attribute id tables as public static int arrays, plus public static int fields whose
 * values are positions within those arrays. A caller takes an array by its styleableN name and
 * indexes it with the field named styleableNIndexK, which holds K: styleable22[styleable22Index3]
 * yields 2130970423. There are no methods, and all state is static and in place once the class is
 * initialized. Every initializer is a literal, so no field reads another and declaration order
 * does not change any value. Nothing is final, so a write to any array element or position field
 * is seen by every later reader.
 */
package app.resources;

// Attribute id arrays and the positions of single attributes within them.
public final class ResourceIds {
    /**
     * A position field holds the K in its own name and is meant for the array styleableN named
     * before Index. Here 3 selects styleable22[3], which is 2130970420 + 3 = 2130970423, because
     * that array climbs in unbroken steps of one. Fields for different arrays are interleaved
     * rather than grouped, so find a field's siblings by name, not by nearby lines. The field is
     * not final, so it is not a constant variable; callers read its current value at run time
     * instead of having it copied in when they compile.
     */
    public static int styleable22Index3 = 3;
    /**
     * Selects styleable24[27]. That array climbs by one from 2130970440 at position 0 through
     * position 47, so position 27 holds 2130970440 + 27 = 2130970467. If an id is ever inserted
     * into styleable24 ahead of position 27, this field and every later styleable24 field must
     * each be raised by one. Otherwise each would return the id that used to sit one slot earlier.
     */
    public static int styleable24Index27 = 27;
    /**
     * Has no initializer, so Java gives it the default int value 0 when the class is initialized,
     * and it selects the first element of styleable35, 2130970511. Every position-0 field in this
     * class is declared this way and relies on that default. Adding an explicit = 0 changes
     * nothing; any other value moves the field off the first element.
     */
    public static int styleable35Index0;
    /**
     * Position 4 of styleable37 is 2130970544. That array is not one unbroken run: its first three
     * entries are 2130970508, 2130970517 and 2130970542. So a position cannot be turned into an id
     * by adding it to the first element; read the element from the array itself.
     */
    public static int styleable37Index4 = 4;
    /**
     * Selects styleable72[5]. styleable72 holds ten ids, 2130970632 to 2130970641, with no gaps,
     * so position 5 is 2130970637. The valid positions are 0 through 9, and the ten styleable72
     * fields in this class cover each of them once.
     */
    public static int styleable72Index5 = 5;
    /**
     * Position 8 of the twelve-element styleable111, which runs upward from 2130970697, holds
     * 2130970705. Positions 0 through 11 each have a field here. The highest, styleable111Index11,
     * lands on the last element, 2130970708, and stays in bounds.
     */
    public static int styleable111Index8 = 8;
    /**
     * styleable117 has 229 elements: 16843296 at position 0, then 2130970734 through 2130970961 in
     * steps of one. Position 22 therefore holds 2130970734 + 21 = 2130970755; the minus one
     * accounts for the single leading value. The largest styleable117 field is
     * styleable117Index228, the last valid position. Any value of 229 or more throws
     * ArrayIndexOutOfBoundsException when used on that array.
     */
    public static int styleable117Index22 = 22;
    public static int styleable117Index74 = 74;
    public static int styleable117Index126 = 126;
    public static int styleable117Index179 = 179;
    /**
     * Selects styleable118[3], which is 2130970976. styleable118 has 29 elements. Its run from
     * 2130970973 climbs by one only through position 23 (2130970996) and then resumes at
     * 2130970998. So for positions 24 to 28 the id is one higher than a straight run from the
     * first element would give.
     */
    public static int styleable118Index3 = 3;
    /**
     * styleable119 is the longest array in this class, with 287 elements, and its position fields
     * go up to styleable119Index286. Position 25 reads 2130970593. Its ids start at 2130970403,
     * jump to 2130970507 at position 1, and skip values in many places. The element for a position
     * can only be found by counting through the array.
     */
    public static int styleable119Index25 = 25;
    public static int styleable119Index77 = 77;
    public static int styleable119Index129 = 129;
    public static int styleable119Index181 = 181;
    public static int styleable119Index232 = 232;
    public static int styleable119Index284 = 284;
    /**
     * Position 29 of styleable138, a 36-element run from 2130971194 to 2130971229, gives
     * 2130971194 + 29 = 2130971223. The fields styleable138Index0 through styleable138Index35
     * together cover the whole array, so walking those fields in numeric order visits every
     * element exactly once.
     */
    public static int styleable138Index29 = 29;
    /**
     * Reads styleable150[14], which is 2130971300. styleable150 starts at 2130971285 but skips
     * 2130971292 after position 6. From position 7 on, the id is the start plus the position plus
     * one: 2130971285 + 14 + 1 = 2130971300.
     */
    public static int styleable150Index14 = 14;
    public static int styleable22Index4 = 4;
    public static int styleable24Index28 = 28;
    public static int styleable35Index1 = 1;
    public static int styleable37Index5 = 5;
    public static int styleable72Index6 = 6;
    public static int styleable111Index9 = 9;
    public static int styleable117Index23 = 23;
    public static int styleable117Index75 = 75;
    public static int styleable117Index127 = 127;
    public static int styleable117Index180 = 180;
    public static int styleable118Index4 = 4;
    public static int styleable119Index26 = 26;
    public static int styleable119Index78 = 78;
    public static int styleable119Index130 = 130;
    public static int styleable119Index182 = 182;
    public static int styleable119Index233 = 233;
    public static int styleable119Index285 = 285;
    public static int styleable138Index30 = 30;
    public static int styleable150Index15 = 15;
    public static int styleable22Index5 = 5;
    public static int styleable24Index29 = 29;
    public static int styleable35Index2 = 2;
    public static int styleable37Index6 = 6;
    public static int styleable72Index7 = 7;
    public static int styleable111Index10 = 10;
    public static int styleable117Index24 = 24;
    public static int styleable117Index76 = 76;
    public static int styleable117Index128 = 128;
    public static int styleable117Index181 = 181;
    public static int styleable118Index5 = 5;
    public static int styleable119Index27 = 27;
    public static int styleable119Index79 = 79;
    public static int styleable119Index131 = 131;
    public static int styleable119Index183 = 183;
    public static int styleable119Index234 = 234;
    public static int styleable119Index286 = 286;
    public static int styleable138Index31 = 31;
    public static int styleable150Index16 = 16;
    public static int styleable22Index6 = 6;
    public static int styleable24Index30 = 30;
    public static int styleable35Index3 = 3;
    public static int styleable37Index7 = 7;
    public static int styleable72Index8 = 8;
    public static int styleable111Index11 = 11;
    public static int styleable117Index25 = 25;
    public static int styleable117Index77 = 77;
    public static int styleable117Index129 = 129;
    public static int styleable117Index182 = 182;
    public static int styleable118Index6 = 6;
    public static int styleable119Index28 = 28;
    public static int styleable119Index80 = 80;
    public static int styleable119Index132 = 132;
    public static int styleable119Index184 = 184;
    public static int styleable119Index235 = 235;
    public static int styleable138Index32 = 32;
    public static int styleable150Index17 = 17;
    public static int styleable22Index7 = 7;
    public static int styleable24Index31 = 31;
    public static int styleable35Index4 = 4;
    public static int styleable37Index8 = 8;
    public static int styleable72Index9 = 9;
    public static int styleable117Index26 = 26;
    public static int styleable117Index78 = 78;
    public static int styleable117Index130 = 130;
    public static int styleable117Index183 = 183;
    public static int styleable118Index7 = 7;
    public static int styleable119Index29 = 29;
    public static int styleable119Index81 = 81;
    public static int styleable119Index133 = 133;
    public static int styleable119Index185 = 185;
    public static int styleable119Index236 = 236;
    /**
     * styleable120 holds exactly one id, 2130970584, so this default-zero field is the only valid
     * position for it; any positive value would be out of bounds. The same id is absent from
     * styleable119, whose run goes from 2130970583 straight to 2130970586, so those two arrays do
     * not overlap on it.
     */
    public static int styleable120Index0;
    public static int styleable138Index33 = 33;
    public static int styleable150Index18 = 18;
    public static int styleable22Index8 = 8;
    public static int styleable24Index32 = 32;
    public static int styleable35Index5 = 5;
    public static int styleable37Index9 = 9;
    /**
     * First of the twenty styleable112 fields. styleable112 runs from 2130970710 to 2130970729
     * without gaps, so position K holds 2130970710 + K. This field, left at the default 0, reads
     * 2130970710, and styleable112Index19 reads 2130970729.
     */
    public static int styleable112Index0;
    public static int styleable117Index27 = 27;
    public static int styleable117Index79 = 79;
    public static int styleable117Index131 = 131;
    public static int styleable117Index184 = 184;
    public static int styleable118Index8 = 8;
    public static int styleable119Index30 = 30;
    public static int styleable119Index82 = 82;
    public static int styleable119Index134 = 134;
    public static int styleable119Index186 = 186;
    public static int styleable119Index237 = 237;
    public static int styleable138Index34 = 34;
    public static int styleable150Index19 = 19;
    public static int styleable22Index9 = 9;
    public static int styleable24Index33 = 33;
    public static int styleable35Index6 = 6;
    public static int styleable37Index10 = 10;
    public static int styleable112Index1 = 1;
    public static int styleable117Index28 = 28;
    public static int styleable117Index80 = 80;
    public static int styleable117Index132 = 132;
    public static int styleable117Index185 = 185;
    public static int styleable118Index9 = 9;
    public static int styleable119Index31 = 31;
    public static int styleable119Index83 = 83;
    public static int styleable119Index135 = 135;
    public static int styleable119Index187 = 187;
    public static int styleable119Index238 = 238;
    public static int styleable138Index35 = 35;
    public static int styleable150Index20 = 20;
    /**
     * styleable179 has six ids, 2130971416 to 2130971421, and this class declares
     * styleable179Index0 through styleable179Index5, one per element. The zero here is Java's
     * default for a static int field with no initializer, so this field selects the first id,
     * 2130971416.
     */
    public static int styleable179Index0;
    public static int styleable22Index10 = 10;
    public static int styleable24Index34 = 34;
    public static int styleable35Index7 = 7;
    public static int styleable37Index11 = 11;
    public static int styleable112Index2 = 2;
    public static int styleable117Index29 = 29;
    public static int styleable117Index81 = 81;
    public static int styleable117Index133 = 133;
    public static int styleable117Index186 = 186;
    public static int styleable118Index10 = 10;
    public static int styleable119Index32 = 32;
    public static int styleable119Index84 = 84;
    public static int styleable119Index136 = 136;
    public static int styleable119Index188 = 188;
    public static int styleable119Index239 = 239;
    public static int styleable150Index21 = 21;
    public static int styleable179Index1 = 1;
    public static int styleable22Index11 = 11;
    public static int styleable24Index35 = 35;
    public static int styleable35Index8 = 8;
    public static int styleable37Index12 = 12;
    public static int styleable112Index3 = 3;
    public static int styleable117Index30 = 30;
    public static int styleable117Index82 = 82;
    public static int styleable117Index134 = 134;
    public static int styleable117Index187 = 187;
    public static int styleable118Index11 = 11;
    public static int styleable119Index33 = 33;
    public static int styleable119Index85 = 85;
    public static int styleable119Index137 = 137;
    public static int styleable119Index189 = 189;
    public static int styleable119Index240 = 240;
    public static int styleable150Index22 = 22;
    public static int styleable179Index2 = 2;
    public static int styleable22Index12 = 12;
    public static int styleable24Index36 = 36;
    public static int styleable35Index9 = 9;
    public static int styleable37Index13 = 13;
    public static int styleable112Index4 = 4;
    public static int styleable117Index31 = 31;
    public static int styleable117Index83 = 83;
    public static int styleable117Index135 = 135;
    public static int styleable117Index188 = 188;
    public static int styleable118Index12 = 12;
    public static int styleable119Index34 = 34;
    public static int styleable119Index86 = 86;
    public static int styleable119Index138 = 138;
    public static int styleable119Index190 = 190;
    public static int styleable119Index241 = 241;
    public static int styleable150Index23 = 23;
    public static int styleable179Index3 = 3;
    /**
     * Selects 2130970440 + 37 = 2130970477. Like the other styleable24 positions from 3 to 47, its
     * id lies inside the array's unbroken run. The arithmetic stops working from position 48
     * onward.
     */
    public static int styleable24Index37 = 37;
    public static int styleable35Index10 = 10;
    public static int styleable37Index14 = 14;
    public static int styleable112Index5 = 5;
    public static int styleable117Index32 = 32;
    public static int styleable117Index84 = 84;
    public static int styleable117Index136 = 136;
    public static int styleable117Index189 = 189;
    public static int styleable118Index13 = 13;
    public static int styleable119Index35 = 35;
    public static int styleable119Index87 = 87;
    public static int styleable119Index139 = 139;
    public static int styleable119Index191 = 191;
    public static int styleable119Index242 = 242;
    public static int styleable150Index24 = 24;
    public static int styleable179Index4 = 4;
    /**
     * Starts the styleable23 positions. That array joins three runs: 2130970433 to 2130970439 at
     * positions 0 to 6; then 2130970568, 2130970569 and 2130970572 at positions 7 to 9; then
     * 2130971242, 2130971246, 2130971247, 2130971330 and 2130971331 at positions 10 to 14.
     * Position 0 reads 2130970433 and position 10 reads 2130971242.
     */
    public static int styleable23Index0;
    public static int styleable24Index38 = 38;
    public static int styleable35Index11 = 11;
    public static int styleable37Index15 = 15;
    public static int styleable112Index6 = 6;
    public static int styleable117Index33 = 33;
    public static int styleable117Index85 = 85;
    public static int styleable117Index137 = 137;
    public static int styleable117Index190 = 190;
    public static int styleable118Index14 = 14;
    public static int styleable119Index36 = 36;
    public static int styleable119Index88 = 88;
    public static int styleable119Index140 = 140;
    public static int styleable119Index192 = 192;
    public static int styleable119Index243 = 243;
    public static int styleable150Index25 = 25;
    public static int styleable179Index5 = 5;
    public static int styleable23Index1 = 1;
    public static int styleable24Index39 = 39;
    public static int styleable35Index12 = 12;
    public static int styleable37Index16 = 16;
    public static int styleable112Index7 = 7;
    public static int styleable117Index34 = 34;
    public static int styleable117Index86 = 86;
    public static int styleable117Index138 = 138;
    public static int styleable117Index191 = 191;
    public static int styleable118Index15 = 15;
    public static int styleable119Index37 = 37;
    public static int styleable119Index89 = 89;
    public static int styleable119Index141 = 141;
    public static int styleable119Index193 = 193;
    public static int styleable119Index244 = 244;
    public static int styleable150Index26 = 26;
    public static int styleable23Index2 = 2;
    public static int styleable24Index40 = 40;
    public static int styleable35Index13 = 13;
    public static int styleable37Index17 = 17;
    public static int styleable112Index8 = 8;
    public static int styleable117Index35 = 35;
    public static int styleable117Index87 = 87;
    public static int styleable117Index139 = 139;
    public static int styleable117Index192 = 192;
    public static int styleable118Index16 = 16;
    public static int styleable119Index38 = 38;
    public static int styleable119Index90 = 90;
    public static int styleable119Index142 = 142;
    public static int styleable119Index194 = 194;
    public static int styleable119Index245 = 245;
    public static int styleable150Index27 = 27;
    /**
     * Default-zero position into styleable180, whose nine ids run from 2130971445 to 2130971453.
     * Fields styleable180Index0 to styleable180Index8 exist for all nine slots. styleable180Index8
     * + 1 equals the array length, which is the first position that would throw.
     */
    public static int styleable180Index0;
    public static int styleable23Index3 = 3;
    public static int styleable24Index41 = 41;
    public static int styleable35Index14 = 14;
    public static int styleable37Index18 = 18;
    public static int styleable112Index9 = 9;
    public static int styleable117Index36 = 36;
    public static int styleable117Index88 = 88;
    public static int styleable117Index140 = 140;
    public static int styleable117Index193 = 193;
    public static int styleable118Index17 = 17;
    public static int styleable119Index39 = 39;
    public static int styleable119Index91 = 91;
    public static int styleable119Index143 = 143;
    public static int styleable119Index195 = 195;
    public static int styleable119Index246 = 246;
    public static int styleable150Index28 = 28;
    public static int styleable180Index1 = 1;
    public static int styleable23Index4 = 4;
    public static int styleable24Index42 = 42;
    public static int styleable35Index15 = 15;
    public static int styleable37Index19 = 19;
    public static int styleable112Index10 = 10;
    public static int styleable117Index37 = 37;
    public static int styleable117Index89 = 89;
    public static int styleable117Index141 = 141;
    public static int styleable117Index194 = 194;
    public static int styleable118Index18 = 18;
    public static int styleable119Index40 = 40;
    public static int styleable119Index92 = 92;
    public static int styleable119Index144 = 144;
    public static int styleable119Index196 = 196;
    public static int styleable119Index247 = 247;
    public static int styleable150Index29 = 29;
    public static int styleable180Index2 = 2;
    public static int styleable23Index5 = 5;
    public static int styleable24Index43 = 43;
    public static int styleable35Index16 = 16;
    public static int styleable37Index20 = 20;
    /**
     * styleable60 has two elements, 2130971235 and 2130971236, so only positions 0 and 1 are
     * valid, and both have fields here. The same two values also sit at positions 6 and 7 of
     * styleable185. So styleable60[styleable60Index1] and styleable185[styleable185Index7] read
     * the same id from two separate array objects, and editing one array leaves the other
     * unchanged.
     */
    public static int styleable60Index0;
    /**
     * Selects styleable112[11], which is 2130970710 + 11 = 2130970721. Because styleable112 has no
     * gaps, the id can be checked by adding the position to the first element, unlike styleable23
     * or styleable37.
     */
    public static int styleable112Index11 = 11;
    public static int styleable117Index38 = 38;
    public static int styleable117Index90 = 90;
    public static int styleable117Index142 = 142;
    public static int styleable117Index195 = 195;
    public static int styleable118Index19 = 19;
    public static int styleable119Index41 = 41;
    public static int styleable119Index93 = 93;
    public static int styleable119Index145 = 145;
    public static int styleable119Index197 = 197;
    public static int styleable119Index248 = 248;
    public static int styleable150Index30 = 30;
    public static int styleable180Index3 = 3;
    public static int styleable23Index6 = 6;
    public static int styleable24Index44 = 44;
    public static int styleable35Index17 = 17;
    public static int styleable37Index21 = 21;
    public static int styleable60Index1 = 1;
    public static int styleable112Index12 = 12;
    public static int styleable117Index39 = 39;
    public static int styleable117Index91 = 91;
    public static int styleable117Index144 = 144;
    public static int styleable117Index196 = 196;
    public static int styleable118Index20 = 20;
    public static int styleable119Index42 = 42;
    public static int styleable119Index94 = 94;
    public static int styleable119Index146 = 146;
    public static int styleable119Index198 = 198;
    public static int styleable119Index249 = 249;
    public static int styleable150Index31 = 31;
    public static int styleable180Index4 = 4;
    public static int styleable23Index7 = 7;
    public static int styleable24Index45 = 45;
    public static int styleable35Index18 = 18;
    public static int styleable37Index22 = 22;
    public static int styleable112Index13 = 13;
    public static int styleable117Index40 = 40;
    public static int styleable117Index92 = 92;
    public static int styleable117Index145 = 145;
    public static int styleable117Index197 = 197;
    public static int styleable118Index21 = 21;
    public static int styleable119Index43 = 43;
    public static int styleable119Index95 = 95;
    public static int styleable119Index147 = 147;
    public static int styleable119Index199 = 199;
    public static int styleable119Index250 = 250;
    /**
     * Opens the styleable149 positions. The array runs from 2130971265 up to 2130971279 at
     * position 14, then skips 2130971280 and resumes at 2130971281. So styleable149Index15 reads
     * 2130971281, and styleable149Index18, the last of its nineteen fields, reads 2130971284.
     */
    public static int styleable149Index0;
    public static int styleable150Index32 = 32;
    public static int styleable180Index5 = 5;
    public static int styleable23Index8 = 8;
    public static int styleable24Index46 = 46;
    public static int styleable35Index19 = 19;
    public static int styleable37Index23 = 23;
    public static int styleable112Index14 = 14;
    public static int styleable117Index41 = 41;
    public static int styleable117Index93 = 93;
    public static int styleable117Index146 = 146;
    public static int styleable117Index198 = 198;
    public static int styleable118Index22 = 22;
    public static int styleable119Index44 = 44;
    public static int styleable119Index96 = 96;
    public static int styleable119Index148 = 148;
    public static int styleable119Index200 = 200;
    public static int styleable119Index251 = 251;
    public static int styleable149Index1 = 1;
    public static int styleable150Index33 = 33;
    public static int styleable180Index6 = 6;
    public static int styleable23Index9 = 9;
    public static int styleable24Index47 = 47;
    public static int styleable35Index20 = 20;
    public static int styleable37Index24 = 24;
    public static int styleable112Index15 = 15;
    public static int styleable117Index42 = 42;
    public static int styleable117Index94 = 94;
    public static int styleable117Index147 = 147;
    public static int styleable117Index199 = 199;
    public static int styleable118Index23 = 23;
    public static int styleable119Index45 = 45;
    public static int styleable119Index97 = 97;
    public static int styleable119Index149 = 149;
    public static int styleable119Index201 = 201;
    public static int styleable119Index252 = 252;
    public static int styleable149Index2 = 2;
    public static int styleable150Index34 = 34;
    public static int styleable180Index7 = 7;
    public static int styleable23Index10 = 10;
    /**
     * Selects styleable24[50]. In that array the step of one breaks after 2130970487 at position
     * 47: position 48 is 2130970489, so position 50 is 2130970491. This class declares no fields
     * for positions 48 and 49, so the styleable24 fields go from 47 straight to 50 and 51.
     */
    public static int styleable24Index50 = 50;
    public static int styleable35Index21 = 21;
    public static int styleable37Index25 = 25;
    /**
     * styleable63 is an unbroken run of seventeen ids, 2130970597 to 2130970613, and the
     * styleable63 fields cover positions 0 to 16. This one, at its default 0, reads 2130970597.
     * Any of those positions maps to that first value plus the position; for example, position 9
     * gives 2130970606.
     */
    public static int styleable63Index0;
    public static int styleable112Index16 = 16;
    public static int styleable117Index43 = 43;
    public static int styleable117Index95 = 95;
    public static int styleable117Index148 = 148;
    public static int styleable117Index200 = 200;
    public static int styleable118Index24 = 24;
    public static int styleable119Index46 = 46;
    public static int styleable119Index98 = 98;
    public static int styleable119Index150 = 150;
    public static int styleable119Index202 = 202;
    public static int styleable119Index253 = 253;
    public static int styleable149Index3 = 3;
    public static int styleable150Index35 = 35;
    public static int styleable180Index8 = 8;
    public static int styleable23Index11 = 11;
    public static int styleable24Index51 = 51;
    public static int styleable35Index22 = 22;
    public static int styleable37Index26 = 26;
    public static int styleable63Index1 = 1;
    public static int styleable112Index17 = 17;
    public static int styleable117Index44 = 44;
    public static int styleable117Index96 = 96;
    public static int styleable117Index149 = 149;
    public static int styleable117Index201 = 201;
    public static int styleable118Index25 = 25;
    public static int styleable119Index47 = 47;
    public static int styleable119Index99 = 99;
    public static int styleable119Index151 = 151;
    public static int styleable119Index203 = 203;
    public static int styleable119Index254 = 254;
    public static int styleable149Index4 = 4;
    public static int styleable23Index12 = 12;
    public static int styleable35Index23 = 23;
    public static int styleable37Index27 = 27;
    public static int styleable63Index2 = 2;
    public static int styleable112Index18 = 18;
    public static int styleable117Index45 = 45;
    public static int styleable117Index97 = 97;
    public static int styleable117Index150 = 150;
    public static int styleable117Index202 = 202;
    public static int styleable118Index26 = 26;
    public static int styleable119Index48 = 48;
    public static int styleable119Index100 = 100;
    public static int styleable119Index152 = 152;
    public static int styleable119Index204 = 204;
    public static int styleable119Index255 = 255;
    /**
     * First position of styleable138. With no initializer it is 0 and selects 2130971194. Unlike
     * styleable150, styleable138 has no skipped value, so position K maps to 2130971194 + K across
     * all 36 slots.
     */
    public static int styleable138Index0;
    public static int styleable149Index5 = 5;
    public static int styleable23Index13 = 13;
    /**
     * The lowest styleable25 field is this one, at 23. Positions 0 to 22, which hold the run
     * 2130968702 to 2130968724, have no field in this class. Position 23 starts the second run and
     * reads 2130970493. Positions 36 to 40 hold a third run, 2130970660 to 2130970664, covered by
     * styleable25Index36 up to styleable25Index40.
     */
    public static int styleable25Index23 = 23;
    public static int styleable35Index24 = 24;
    public static int styleable37Index28 = 28;
    public static int styleable63Index3 = 3;
    public static int styleable112Index19 = 19;
    public static int styleable117Index46 = 46;
    public static int styleable117Index98 = 98;
    public static int styleable117Index151 = 151;
    public static int styleable117Index203 = 203;
    public static int styleable118Index27 = 27;
    public static int styleable119Index49 = 49;
    public static int styleable119Index101 = 101;
    public static int styleable119Index153 = 153;
    public static int styleable119Index205 = 205;
    public static int styleable119Index256 = 256;
    public static int styleable138Index1 = 1;
    public static int styleable149Index6 = 6;
    /**
     * Highest position for styleable23, whose fifteen elements make 14 the last valid index; it
     * reads 2130971331. The styleable23 fields run without a break from styleable23Index0 to this
     * one, so every element has a name.
     */
    public static int styleable23Index14 = 14;
    public static int styleable25Index24 = 24;
    public static int styleable35Index25 = 25;
    public static int styleable37Index29 = 29;
    public static int styleable63Index4 = 4;
    public static int styleable117Index47 = 47;
    public static int styleable117Index99 = 99;
    public static int styleable117Index152 = 152;
    public static int styleable117Index204 = 204;
    public static int styleable118Index28 = 28;
    public static int styleable119Index50 = 50;
    public static int styleable119Index102 = 102;
    public static int styleable119Index154 = 154;
    public static int styleable119Index206 = 206;
    public static int styleable119Index257 = 257;
    public static int styleable138Index2 = 2;
    public static int styleable149Index7 = 7;
    public static int styleable25Index25 = 25;
    public static int styleable35Index26 = 26;
    public static int styleable37Index30 = 30;
    public static int styleable63Index5 = 5;
    public static int styleable117Index48 = 48;
    public static int styleable117Index100 = 100;
    public static int styleable117Index153 = 153;
    public static int styleable117Index205 = 205;
    public static int styleable119Index51 = 51;
    public static int styleable119Index103 = 103;
    public static int styleable119Index155 = 155;
    public static int styleable119Index207 = 207;
    public static int styleable119Index258 = 258;
    public static int styleable138Index3 = 3;
    public static int styleable149Index8 = 8;
    /**
     * Default-zero position into styleable24, reading 2130970440. The styleable24 fields skip
     * positions 1 and 2 as well as 48 and 49. A loop over just the declared fields therefore
     * reaches 48 of the 52 elements.
     */
    public static int styleable24Index0;
    public static int styleable25Index26 = 26;
    public static int styleable35Index27 = 27;
    public static int styleable37Index31 = 31;
    public static int styleable63Index6 = 6;
    public static int styleable117Index49 = 49;
    public static int styleable117Index101 = 101;
    public static int styleable117Index154 = 154;
    public static int styleable117Index206 = 206;
    /**
     * Position 0 of styleable119 reads 2130970403, the only id in that array below 2130970507. At
     * the other end, styleable119Index285 and styleable119Index286 read 2130971464 and 2130971465,
     * the last two elements.
     */
    public static int styleable119Index0;
    public static int styleable119Index52 = 52;
    public static int styleable119Index104 = 104;
    public static int styleable119Index156 = 156;
    public static int styleable119Index208 = 208;
    public static int styleable119Index259 = 259;
    public static int styleable138Index4 = 4;
    public static int styleable149Index9 = 9;
    /**
     * styleable155 holds seven ids, 2130971336 to 2130971342, and this default-zero field selects
     * the first. Its siblings styleable155Index1 to styleable155Index6 are spread over the
     * following rows of declarations. Adding the position to 2130971336 gives the id each one
     * selects; for example, 6 gives 2130971342.
     */
    public static int styleable155Index0;
    /**
     * Position 0 of styleable185 reads 2130971022, which is far below the other seven elements,
     * 2130971230 to 2130971236. So styleable185Index1 reads 2130971230, not 2130971023. Any
     * shortcut that adds a position to the first element gives wrong ids for this array.
     */
    public static int styleable185Index0;
    public static int styleable24Index3 = 3;
    public static int styleable25Index27 = 27;
    public static int styleable35Index28 = 28;
    public static int styleable37Index32 = 32;
    public static int styleable63Index7 = 7;
    public static int styleable117Index50 = 50;
    public static int styleable117Index102 = 102;
    public static int styleable117Index155 = 155;
    public static int styleable117Index207 = 207;
    public static int styleable119Index1 = 1;
    public static int styleable119Index53 = 53;
    public static int styleable119Index105 = 105;
    public static int styleable119Index157 = 157;
    public static int styleable119Index209 = 209;
    public static int styleable119Index260 = 260;
    public static int styleable138Index5 = 5;
    public static int styleable149Index10 = 10;
    public static int styleable155Index1 = 1;
    public static int styleable185Index1 = 1;
    public static int styleable24Index4 = 4;
    public static int styleable25Index28 = 28;
    public static int styleable37Index33 = 33;
    public static int styleable63Index8 = 8;
    public static int styleable117Index51 = 51;
    public static int styleable117Index103 = 103;
    public static int styleable117Index156 = 156;
    public static int styleable117Index208 = 208;
    public static int styleable119Index2 = 2;
    public static int styleable119Index54 = 54;
    public static int styleable119Index106 = 106;
    public static int styleable119Index158 = 158;
    public static int styleable119Index210 = 210;
    public static int styleable119Index261 = 261;
    public static int styleable138Index6 = 6;
    public static int styleable149Index11 = 11;
    public static int styleable155Index2 = 2;
    public static int styleable185Index2 = 2;
    public static int styleable24Index5 = 5;
    public static int styleable25Index29 = 29;
    /**
     * Default-zero entry for styleable36, selecting 2130970404. That 17-element array has short
     * runs: 2130970404 and 2130970405; then 2130970549; then 2130971143 to 2130971153 at positions
     * 3 to 13; then 2130971328, 2130971333 and 2130971335 at positions 14 to 16.
     * styleable36Index16 is the highest valid position.
     */
    public static int styleable36Index0;
    public static int styleable37Index34 = 34;
    public static int styleable63Index9 = 9;
    /**
     * Position 0 of styleable117 holds 16843296, the only element of that array below the
     * 2130970734 run. Its sibling fields do not reach every slot: this class has no styleable117
     * field for positions 143, 212 or 213, although those slots are filled in the array.
     */
    public static int styleable117Index0;
    public static int styleable117Index52 = 52;
    public static int styleable117Index104 = 104;
    public static int styleable117Index157 = 157;
    public static int styleable117Index209 = 209;
    public static int styleable119Index3 = 3;
    public static int styleable119Index55 = 55;
    public static int styleable119Index107 = 107;
    public static int styleable119Index159 = 159;
    public static int styleable119Index211 = 211;
    public static int styleable119Index262 = 262;
    public static int styleable138Index7 = 7;
    public static int styleable149Index12 = 12;
    public static int styleable155Index3 = 3;
    public static int styleable185Index3 = 3;
    public static int styleable24Index6 = 6;
    public static int styleable25Index30 = 30;
    public static int styleable36Index1 = 1;
    public static int styleable37Index35 = 35;
    public static int styleable63Index10 = 10;
    public static int styleable117Index1 = 1;
    public static int styleable117Index53 = 53;
    public static int styleable117Index105 = 105;
    public static int styleable117Index158 = 158;
    public static int styleable117Index210 = 210;
    public static int styleable119Index4 = 4;
    public static int styleable119Index56 = 56;
    public static int styleable119Index108 = 108;
    public static int styleable119Index160 = 160;
    public static int styleable119Index212 = 212;
    public static int styleable119Index263 = 263;
    public static int styleable138Index8 = 8;
    public static int styleable149Index13 = 13;
    public static int styleable155Index4 = 4;
    public static int styleable185Index4 = 4;
    public static int styleable24Index7 = 7;
    public static int styleable25Index31 = 31;
    public static int styleable36Index2 = 2;
    public static int styleable37Index36 = 36;
    public static int styleable63Index11 = 11;
    public static int styleable117Index2 = 2;
    public static int styleable117Index54 = 54;
    public static int styleable117Index106 = 106;
    public static int styleable117Index159 = 159;
    public static int styleable117Index211 = 211;
    public static int styleable119Index5 = 5;
    public static int styleable119Index57 = 57;
    public static int styleable119Index109 = 109;
    public static int styleable119Index161 = 161;
    public static int styleable119Index213 = 213;
    public static int styleable119Index264 = 264;
    public static int styleable138Index9 = 9;
    public static int styleable149Index14 = 14;
    public static int styleable155Index5 = 5;
    public static int styleable185Index5 = 5;
    public static int styleable24Index8 = 8;
    public static int styleable25Index32 = 32;
    public static int styleable36Index3 = 3;
    public static int styleable37Index37 = 37;
    public static int styleable63Index12 = 12;
    public static int styleable117Index3 = 3;
    public static int styleable117Index55 = 55;
    public static int styleable117Index107 = 107;
    public static int styleable117Index160 = 160;
    /**
     * Selects styleable117[214], which is 2130970733 + 214 = 2130970947. The styleable117 fields
     * declared before this one stop at 211, so positions 212 and 213 can only be read by indexing
     * the array directly.
     */
    public static int styleable117Index214 = 214;
    public static int styleable119Index6 = 6;
    public static int styleable119Index58 = 58;
    public static int styleable119Index110 = 110;
    public static int styleable119Index162 = 162;
    public static int styleable119Index214 = 214;
    public static int styleable119Index265 = 265;
    public static int styleable138Index10 = 10;
    public static int styleable149Index15 = 15;
    public static int styleable155Index6 = 6;
    public static int styleable185Index6 = 6;
    public static int styleable24Index9 = 9;
    public static int styleable25Index33 = 33;
    public static int styleable36Index4 = 4;
    public static int styleable37Index38 = 38;
    public static int styleable63Index13 = 13;
    public static int styleable117Index4 = 4;
    public static int styleable117Index56 = 56;
    public static int styleable117Index108 = 108;
    public static int styleable117Index161 = 161;
    public static int styleable117Index215 = 215;
    public static int styleable119Index7 = 7;
    public static int styleable119Index59 = 59;
    public static int styleable119Index111 = 111;
    public static int styleable119Index163 = 163;
    public static int styleable119Index266 = 266;
    public static int styleable138Index11 = 11;
    public static int styleable149Index16 = 16;
    public static int styleable185Index7 = 7;
    public static int styleable24Index10 = 10;
    public static int styleable25Index34 = 34;
    public static int styleable36Index5 = 5;
    public static int styleable37Index39 = 39;
    public static int styleable63Index14 = 14;
    public static int styleable117Index5 = 5;
    public static int styleable117Index57 = 57;
    public static int styleable117Index109 = 109;
    public static int styleable117Index162 = 162;
    public static int styleable117Index216 = 216;
    public static int styleable119Index8 = 8;
    public static int styleable119Index60 = 60;
    public static int styleable119Index112 = 112;
    public static int styleable119Index164 = 164;
    public static int styleable119Index215 = 215;
    public static int styleable119Index267 = 267;
    public static int styleable138Index12 = 12;
    public static int styleable149Index17 = 17;
    public static int styleable24Index11 = 11;
    public static int styleable25Index35 = 35;
    public static int styleable36Index6 = 6;
    public static int styleable37Index40 = 40;
    public static int styleable63Index15 = 15;
    public static int styleable117Index6 = 6;
    public static int styleable117Index58 = 58;
    public static int styleable117Index110 = 110;
    public static int styleable117Index163 = 163;
    public static int styleable117Index217 = 217;
    public static int styleable119Index9 = 9;
    public static int styleable119Index61 = 61;
    public static int styleable119Index113 = 113;
    public static int styleable119Index165 = 165;
    public static int styleable119Index216 = 216;
    public static int styleable119Index268 = 268;
    public static int styleable138Index13 = 13;
    public static int styleable149Index18 = 18;
    public static int styleable24Index12 = 12;
    public static int styleable25Index36 = 36;
    public static int styleable36Index7 = 7;
    public static int styleable37Index41 = 41;
    public static int styleable63Index16 = 16;
    public static int styleable117Index7 = 7;
    public static int styleable117Index59 = 59;
    public static int styleable117Index111 = 111;
    public static int styleable117Index164 = 164;
    public static int styleable117Index218 = 218;
    public static int styleable119Index10 = 10;
    public static int styleable119Index62 = 62;
    public static int styleable119Index114 = 114;
    public static int styleable119Index166 = 166;
    public static int styleable119Index217 = 217;
    public static int styleable119Index269 = 269;
    public static int styleable138Index14 = 14;
    public static int styleable24Index13 = 13;
    public static int styleable25Index37 = 37;
    public static int styleable36Index8 = 8;
    public static int styleable37Index42 = 42;
    public static int styleable117Index8 = 8;
    public static int styleable117Index60 = 60;
    public static int styleable117Index112 = 112;
    public static int styleable117Index165 = 165;
    public static int styleable117Index219 = 219;
    public static int styleable119Index11 = 11;
    public static int styleable119Index63 = 63;
    public static int styleable119Index115 = 115;
    public static int styleable119Index167 = 167;
    public static int styleable119Index218 = 218;
    public static int styleable119Index270 = 270;
    public static int styleable138Index15 = 15;
    /**
     * Opening position for styleable150; it reads 2130971285. Fields exist here for positions 0
     * through 35, matching the 36 elements. Position 6 reads 2130971291 and position 7 reads
     * 2130971293, the one place where the array's step of one breaks.
     */
    public static int styleable150Index0;
    public static int styleable24Index14 = 14;
    public static int styleable25Index38 = 38;
    public static int styleable36Index9 = 9;
    public static int styleable37Index43 = 43;
    public static int styleable117Index9 = 9;
    public static int styleable117Index61 = 61;
    public static int styleable117Index113 = 113;
    public static int styleable117Index166 = 166;
    public static int styleable117Index220 = 220;
    public static int styleable119Index12 = 12;
    public static int styleable119Index64 = 64;
    public static int styleable119Index116 = 116;
    public static int styleable119Index168 = 168;
    public static int styleable119Index219 = 219;
    public static int styleable119Index271 = 271;
    public static int styleable138Index16 = 16;
    public static int styleable150Index1 = 1;
    public static int styleable24Index15 = 15;
    public static int styleable25Index39 = 39;
    public static int styleable36Index10 = 10;
    public static int styleable37Index44 = 44;
    public static int styleable117Index10 = 10;
    public static int styleable117Index62 = 62;
    public static int styleable117Index114 = 114;
    public static int styleable117Index167 = 167;
    public static int styleable117Index221 = 221;
    public static int styleable119Index13 = 13;
    public static int styleable119Index65 = 65;
    public static int styleable119Index117 = 117;
    public static int styleable119Index169 = 169;
    public static int styleable119Index220 = 220;
    public static int styleable119Index272 = 272;
    public static int styleable138Index17 = 17;
    public static int styleable150Index2 = 2;
    public static int styleable24Index16 = 16;
    public static int styleable25Index40 = 40;
    public static int styleable36Index11 = 11;
    public static int styleable37Index45 = 45;
    public static int styleable117Index11 = 11;
    public static int styleable117Index63 = 63;
    public static int styleable117Index115 = 115;
    public static int styleable117Index168 = 168;
    public static int styleable117Index222 = 222;
    public static int styleable119Index14 = 14;
    public static int styleable119Index66 = 66;
    public static int styleable119Index118 = 118;
    public static int styleable119Index170 = 170;
    public static int styleable119Index221 = 221;
    public static int styleable119Index273 = 273;
    public static int styleable138Index18 = 18;
    public static int styleable150Index3 = 3;
    public static int styleable24Index17 = 17;
    public static int styleable36Index12 = 12;
    public static int styleable37Index46 = 46;
    public static int styleable117Index12 = 12;
    public static int styleable117Index64 = 64;
    public static int styleable117Index116 = 116;
    public static int styleable117Index169 = 169;
    public static int styleable117Index223 = 223;
    public static int styleable119Index15 = 15;
    public static int styleable119Index67 = 67;
    public static int styleable119Index119 = 119;
    public static int styleable119Index171 = 171;
    public static int styleable119Index222 = 222;
    public static int styleable119Index274 = 274;
    public static int styleable138Index19 = 19;
    public static int styleable150Index4 = 4;
    public static int styleable24Index18 = 18;
    public static int styleable36Index13 = 13;
    public static int styleable37Index47 = 47;
    public static int styleable117Index13 = 13;
    public static int styleable117Index65 = 65;
    public static int styleable117Index117 = 117;
    public static int styleable117Index170 = 170;
    public static int styleable117Index224 = 224;
    public static int styleable119Index16 = 16;
    public static int styleable119Index68 = 68;
    public static int styleable119Index120 = 120;
    public static int styleable119Index172 = 172;
    public static int styleable119Index223 = 223;
    public static int styleable119Index275 = 275;
    public static int styleable138Index20 = 20;
    public static int styleable150Index5 = 5;
    public static int styleable24Index19 = 19;
    public static int styleable36Index14 = 14;
    public static int styleable37Index48 = 48;
    /**
     * Default-zero position into styleable111, selecting 2130970697. styleable111 ends at
     * 2130970708 and styleable112 starts at 2130970710, yet their positions are independent.
     * styleable112Index0 reads 2130970710; it is not position 12 of a combined list.
     */
    public static int styleable111Index0;
    public static int styleable117Index14 = 14;
    public static int styleable117Index66 = 66;
    public static int styleable117Index118 = 118;
    public static int styleable117Index171 = 171;
    public static int styleable117Index225 = 225;
    public static int styleable119Index17 = 17;
    public static int styleable119Index69 = 69;
    public static int styleable119Index121 = 121;
    public static int styleable119Index173 = 173;
    public static int styleable119Index224 = 224;
    public static int styleable119Index276 = 276;
    public static int styleable138Index21 = 21;
    public static int styleable150Index6 = 6;
    public static int styleable24Index20 = 20;
    public static int styleable36Index15 = 15;
    public static int styleable111Index1 = 1;
    public static int styleable117Index15 = 15;
    public static int styleable117Index67 = 67;
    public static int styleable117Index119 = 119;
    public static int styleable117Index172 = 172;
    public static int styleable117Index226 = 226;
    public static int styleable119Index18 = 18;
    public static int styleable119Index70 = 70;
    public static int styleable119Index122 = 122;
    public static int styleable119Index174 = 174;
    public static int styleable119Index225 = 225;
    public static int styleable119Index277 = 277;
    public static int styleable138Index22 = 22;
    public static int styleable150Index7 = 7;
    public static int styleable24Index21 = 21;
    public static int styleable36Index16 = 16;
    public static int styleable111Index2 = 2;
    public static int styleable117Index16 = 16;
    public static int styleable117Index68 = 68;
    public static int styleable117Index120 = 120;
    public static int styleable117Index173 = 173;
    public static int styleable117Index227 = 227;
    public static int styleable119Index19 = 19;
    public static int styleable119Index71 = 71;
    public static int styleable119Index123 = 123;
    public static int styleable119Index175 = 175;
    public static int styleable119Index226 = 226;
    public static int styleable119Index278 = 278;
    public static int styleable138Index23 = 23;
    public static int styleable150Index8 = 8;
    public static int styleable24Index22 = 22;
    /**
     * Position 0 of styleable72, which reads 2130970632. This field and styleable72Index9 bound
     * the array exactly, so the check position < styleable72.length holds for every styleable72
     * field declared here.
     */
    public static int styleable72Index0;
    public static int styleable111Index3 = 3;
    public static int styleable117Index17 = 17;
    public static int styleable117Index69 = 69;
    public static int styleable117Index121 = 121;
    public static int styleable117Index174 = 174;
    /**
     * The highest styleable117 position, 228, which reads the array's last element, 2130970733 +
     * 228 = 2130970961. An id appended to styleable117 would sit at position 229 and needs its own
     * new field if callers are to reach it by name.
     */
    public static int styleable117Index228 = 228;
    public static int styleable119Index20 = 20;
    public static int styleable119Index72 = 72;
    public static int styleable119Index124 = 124;
    public static int styleable119Index176 = 176;
    public static int styleable119Index227 = 227;
    public static int styleable119Index279 = 279;
    public static int styleable138Index24 = 24;
    public static int styleable150Index9 = 9;
    public static int styleable24Index23 = 23;
    /**
     * Default-zero position into styleable37, reading 2130970508. Position 1 jumps to 2130970517,
     * a value also listed in styleable164, and the run starting at position 2 is 2130970542 to
     * 2130970545. The styleable37 fields cover all 49 positions, 0 to 48.
     */
    public static int styleable37Index0;
    public static int styleable72Index1 = 1;
    public static int styleable111Index4 = 4;
    public static int styleable117Index18 = 18;
    public static int styleable117Index70 = 70;
    public static int styleable117Index122 = 122;
    public static int styleable117Index175 = 175;
    public static int styleable119Index21 = 21;
    public static int styleable119Index73 = 73;
    public static int styleable119Index125 = 125;
    public static int styleable119Index177 = 177;
    public static int styleable119Index228 = 228;
    public static int styleable119Index280 = 280;
    public static int styleable138Index25 = 25;
    public static int styleable150Index10 = 10;
    /**
     * First of the thirteen styleable22 fields, one for each element. styleable22 runs from
     * 2130970420 to 2130970432 without gaps, so this field, left at 0, reads 2130970420 and
     * styleable22Index12 reads 2130970432.
     */
    public static int styleable22Index0;
    public static int styleable24Index24 = 24;
    public static int styleable37Index1 = 1;
    public static int styleable72Index2 = 2;
    public static int styleable111Index5 = 5;
    public static int styleable117Index19 = 19;
    public static int styleable117Index71 = 71;
    public static int styleable117Index123 = 123;
    public static int styleable117Index176 = 176;
    /**
     * Position 0 of styleable118 reads 2130970973. The styleable118 fields span 0 to 28 for its 29
     * elements. The value 2130970997, skipped between positions 23 and 24, appears instead in
     * styleable164.
     */
    public static int styleable118Index0;
    public static int styleable119Index22 = 22;
    public static int styleable119Index74 = 74;
    public static int styleable119Index126 = 126;
    public static int styleable119Index178 = 178;
    public static int styleable119Index229 = 229;
    public static int styleable119Index281 = 281;
    public static int styleable138Index26 = 26;
    public static int styleable150Index11 = 11;
    public static int styleable22Index1 = 1;
    public static int styleable24Index25 = 25;
    public static int styleable37Index2 = 2;
    public static int styleable72Index3 = 3;
    public static int styleable111Index6 = 6;
    public static int styleable117Index20 = 20;
    public static int styleable117Index72 = 72;
    public static int styleable117Index124 = 124;
    public static int styleable117Index177 = 177;
    public static int styleable118Index1 = 1;
    public static int styleable119Index23 = 23;
    public static int styleable119Index75 = 75;
    public static int styleable119Index127 = 127;
    public static int styleable119Index179 = 179;
    public static int styleable119Index230 = 230;
    public static int styleable119Index282 = 282;
    public static int styleable138Index27 = 27;
    public static int styleable150Index12 = 12;
    public static int styleable22Index2 = 2;
    public static int styleable24Index26 = 26;
    public static int styleable37Index3 = 3;
    public static int styleable72Index4 = 4;
    public static int styleable111Index7 = 7;
    public static int styleable117Index21 = 21;
    public static int styleable117Index73 = 73;
    public static int styleable117Index125 = 125;
    public static int styleable117Index178 = 178;
    public static int styleable118Index2 = 2;
    public static int styleable119Index24 = 24;
    public static int styleable119Index76 = 76;
    public static int styleable119Index128 = 128;
    public static int styleable119Index180 = 180;
    public static int styleable119Index231 = 231;
    public static int styleable119Index283 = 283;
    public static int styleable138Index28 = 28;
    /**
     * Last position field; it selects styleable150[13], which is 2130971285 + 13 + 1 = 2130971299.
     * The arrays follow all position fields, but since every initializer is a literal, this split
     * in order has no effect on any value.
     */
    public static int styleable150Index13 = 13;

    /**
     * styleable0 has 29 ids rising from 2130968726 to 2130971640, so its valid positions are 0 to
     * 28. This class declares no styleable0 position fields, so a reader must supply the position
     * itself. Like every array here, it is one shared object created during class initialization.
     * The field can be reassigned, because it is not final.
     */
    public static int[] styleable0 = new int[] {
        2130968726, 2130968734, 2130968735, 2130969083, 2130969084,
        2130969085, 2130969086, 2130969087, 2130969088, 2130969167,
        2130969200, 2130969201, 2130969260, 2130969660, 2130969668,
        2130969677, 2130969678, 2130969682, 2130969703, 2130969727,
        2130969875, 2130970094, 2130970169, 2130970183, 2130970184,
        2130971475, 2130971479, 2130971625, 2130971640
    };

    /**
     * One-element array holding 16842931. The same value is the first element of styleable55,
     * styleable89 and styleable132. Each is a separate array, so writing to styleable1[0] does not
     * change those.
     */
    public static int[] styleable1 = new int[] {
        16842931
    };

    public static int[] styleable2 = new int[] {
        16843071
    };

    /**
     * Empty array: its length is 0, so a for-each loop over it runs no iterations, and any index,
     * including 0, throws ArrayIndexOutOfBoundsException. styleable13 and styleable80 to
     * styleable82 are also declared empty. Each is a distinct zero-length object, so == between
     * any two of them is false.
     */
    public static int[] styleable3 = new int[] {
    };

    /**
     * Six ids. Five of them also appear in styleable0, in the same relative order; only 2130968968
     * does not. Arrays share ids freely, so a value alone does not identify which array it was
     * read from.
     */
    public static int[] styleable4 = new int[] {
        2130968726, 2130968734, 2130968968, 2130969660, 2130971479,
        2130971640
    };

    public static int[] styleable5 = new int[] {
        2130969299, 2130969710
    };

    public static int[] styleable6 = new int[] {
        16842994, 2130968845, 2130968848, 2130969863, 2130969864,
        2130970089, 2130970331, 2130970352
    };

    /**
     * Its six values, 16843036 through 16843533, match styleable161 element for element. The two
     * are separate objects with equal contents: Arrays.equals reports them equal, while ==
     * compares false.
     */
    public static int[] styleable7 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static int[] styleable8 = new int[] {
        16842960, 16843161
    };

    public static int[] styleable9 = new int[] {
        16843161, 16843849, 16843850, 16843851
    };

    public static int[] styleable10 = new int[] {
        16842964, 16843919, 16844096, 2130969260, 2130969300, 2130969848,
        2130969849, 2130969850, 2130970400
    };

    public static int[] styleable11 = new int[] {
        2130970391, 2130970392, 2130970396, 2130970397
    };

    public static int[] styleable12 = new int[] {
        2130969842, 2130969843, 2130969844
    };

    public static int[] styleable13 = new int[] {
    };

    public static int[] styleable14 = new int[] {
        16843033, 2130970377, 2130971622, 2130971623
    };

    public static int[] styleable15 = new int[] {
        16843074, 2130971614, 2130971615, 2130971616
    };

    public static int[] styleable16 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
        16843667
    };

    public static int[] styleable17 = new int[] {
        16842804, 2130968693, 2130968694, 2130968695, 2130968696,
        2130968697, 2130969239, 2130969240, 2130969241, 2130969242,
        2130969244, 2130969245, 2130969246, 2130969247, 2130969264,
        2130969362, 2130969400, 2130969410, 2130969757, 2130969853,
        2130971527, 2130971582
    };

    /**
     * With 127 elements, this is one of the larger arrays. Its first two values are 16842839 and
     * 16842926, and the rest climb from 2130968594. The run breaks in places, for example
     * 2130968606 followed by 2130968608, so positions cannot be computed from the first element.
     */
    public static int[] styleable18 = new int[] {
        16842839, 16842926, 2130968594, 2130968595, 2130968596,
        2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
        2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
        2130968613, 2130968614, 2130968615, 2130968616, 2130968617,
        2130968618, 2130968619, 2130968620, 2130968621, 2130968622,
        2130968623, 2130968624, 2130968625, 2130968626, 2130968632,
        2130968638, 2130968639, 2130968640, 2130968641, 2130968690,
        2130968782, 2130968837, 2130968838, 2130968839, 2130968840,
        2130968841, 2130968850, 2130968851, 2130968900, 2130968911,
        2130968985, 2130968987, 2130968989, 2130968992, 2130968993,
        2130968994, 2130968995, 2130969022, 2130969024, 2130969050,
        2130969098, 2130969195, 2130969196, 2130969197, 2130969206,
        2130969211, 2130969252, 2130969253, 2130969257, 2130969258,
        2130969259, 2130969677, 2130969695, 2130969859, 2130969860,
        2130969861, 2130969862, 2130969865, 2130969866, 2130969867,
        2130969868, 2130969869, 2130969870, 2130969871, 2130969872,
        2130969873, 2130970130, 2130970131, 2130970132, 2130970168,
        2130970170, 2130970203, 2130970206, 2130970207, 2130970208,
        2130970264, 2130970267, 2130970272, 2130970273, 2130970364,
        2130970365, 2130971491, 2130971550, 2130971552, 2130971553,
        2130971554, 2130971556, 2130971557, 2130971558, 2130971559,
        2130971570, 2130971571, 2130971644, 2130971646, 2130971649,
        2130971650, 2130971708, 2130971730, 2130971731, 2130971732,
        2130971733, 2130971734, 2130971735, 2130971736, 2130971737,
        2130971738, 2130971739
    };

    /**
     * A single id, 2130970224, which also sits between 2130970223 and 2130970228 inside
     * styleable137. Only position 0 is valid here.
     */
    public static int[] styleable19 = new int[] {
        2130970224
    };

    public static int[] styleable20 = new int[] {
        2130970406, 2130970407, 2130970408
    };

    public static int[] styleable21 = new int[] {
        2130970409, 2130970411, 2130970412, 2130970413, 2130970414,
        2130970415, 2130970416, 2130970417, 2130970418, 2130970419,
        2130970709
    };

    /**
     * Thirteen consecutive ids, 2130970420 to 2130970432, read through the styleable22IndexK
     * fields above, one field per position. The array's order is part of what those fields mean:
     * reordering these values changes what every one of them selects.
     */
    public static int[] styleable22 = new int[] {
        2130970420, 2130970421, 2130970422, 2130970423, 2130970424,
        2130970425, 2130970426, 2130970427, 2130970428, 2130970429,
        2130970430, 2130970431, 2130970432
    };

    /**
     * Fifteen ids, read through styleable23Index0 to styleable23Index14. The numbers jump twice,
     * after 2130970439 and after 2130970572, so position 10 reads 2130971242 rather than
     * 2130970443.
     */
    public static int[] styleable23 = new int[] {
        2130970433, 2130970434, 2130970435, 2130970436, 2130970437,
        2130970438, 2130970439, 2130970568, 2130970569, 2130970572,
        2130971242, 2130971246, 2130971247, 2130971330, 2130971331
    };

    /**
     * Fifty-two ids. Positions 0 to 47 climb by one from 2130970440. 2130970488 is left out, and
     * positions 48 to 51 hold 2130970489 to 2130970492. 2130970488 appears instead as the second
     * element of styleable164.
     */
    public static int[] styleable24 = new int[] {
        2130970440, 2130970441, 2130970442, 2130970443, 2130970444,
        2130970445, 2130970446, 2130970447, 2130970448, 2130970449,
        2130970450, 2130970451, 2130970452, 2130970453, 2130970454,
        2130970455, 2130970456, 2130970457, 2130970458, 2130970459,
        2130970460, 2130970461, 2130970462, 2130970463, 2130970464,
        2130970465, 2130970466, 2130970467, 2130970468, 2130970469,
        2130970470, 2130970471, 2130970472, 2130970473, 2130970474,
        2130970475, 2130970476, 2130970477, 2130970478, 2130970479,
        2130970480, 2130970481, 2130970482, 2130970483, 2130970484,
        2130970485, 2130970486, 2130970487, 2130970489, 2130970490,
        2130970491, 2130970492
    };

    /**
     * Forty-one ids in three runs: 2130968702 to 2130968724 at positions 0 to 22, 2130970493 to
     * 2130970505 at 23 to 35, and 2130970660 to 2130970664 at 36 to 40. The styleable25 position
     * fields above reach only the second and third runs.
     */
    public static int[] styleable25 = new int[] {
        2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
        2130968707, 2130968708, 2130968709, 2130968710, 2130968711,
        2130968712, 2130968713, 2130968714, 2130968715, 2130968716,
        2130968717, 2130968718, 2130968719, 2130968720, 2130968721,
        2130968722, 2130968723, 2130968724, 2130970493, 2130970494,
        2130970495, 2130970496, 2130970497, 2130970498, 2130970499,
        2130970500, 2130970501, 2130970502, 2130970503, 2130970504,
        2130970505, 2130970660, 2130970661, 2130970662, 2130970663,
        2130970664
    };

    public static int[] styleable26 = new int[] {
        2130968688, 2130968727, 2130968738, 2130968739, 2130968740,
        2130968741, 2130968742, 2130968744, 2130968745, 2130968746,
        2130968747, 2130968748, 2130968749, 2130968750, 2130968751,
        2130968752, 2130968753, 2130968754, 2130969679, 2130969680,
        2130969756, 2130969969, 2130969976, 2130970104, 2130970106,
        2130971705, 2130971706
    };

    public static int[] styleable27 = new int[] {
        16843065, 2130969665, 2130969704, 2130969709, 2130970032,
        2130970318, 2130970320, 2130971661, 2130971664, 2130971671
    };

    public static int[] styleable28 = new int[] {
        2130968636, 2130968736, 2130969260, 2130969320, 2130969321,
        2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969669, 2130969983, 2130970093, 2130970120, 2130970122,
        2130970123, 2130970219
    };

    public static int[] styleable29 = new int[] {
        16843072, 2130969072, 2130969721, 2130970282, 2130970290
    };

    public static int[] styleable30 = new int[] {
        16843039, 16843040, 16843840, 2130968736, 2130968764, 2130968765,
        2130968766, 2130968767, 2130968768, 2130968770, 2130968771,
        2130968772, 2130968773, 2130969636, 2130969905, 2130969906,
        2130969907, 2130970120, 2130970122, 2130970123, 2130970127,
        2130970282, 2130970290, 2130970314
    };

    public static int[] styleable31 = new int[] {
        2130968644
    };

    public static int[] styleable32 = new int[] {
        2130970201, 2130970313
    };

    public static int[] styleable33 = new int[] {
        16843071, 16843072, 2130968868, 2130968869, 2130968870,
        2130968874, 2130968875, 2130968878, 2130969089, 2130969090,
        2130969092, 2130969093, 2130969095
    };

    public static int[] styleable34 = new int[] {
        2130968880, 2130968881, 2130968882, 2130968883, 2130968884,
        2130968885, 2130968886, 2130968887, 2130968888, 2130968889,
        2130968890
    };

    /**
     * Twenty-nine ids. After 2130970515 at position 4, the run skips 2130970516 and 2130970517 and
     * goes on from 2130970518 at position 5 to 2130970541 at position 28. Both skipped values are
     * listed in styleable164, and 2130970517 is also position 1 of styleable37.
     */
    public static int[] styleable35 = new int[] {
        2130970511, 2130970512, 2130970513, 2130970514, 2130970515,
        2130970518, 2130970519, 2130970520, 2130970521, 2130970522,
        2130970523, 2130970524, 2130970525, 2130970526, 2130970527,
        2130970528, 2130970529, 2130970530, 2130970531, 2130970532,
        2130970533, 2130970534, 2130970535, 2130970536, 2130970537,
        2130970538, 2130970539, 2130970540, 2130970541
    };

    public static int[] styleable36 = new int[] {
        2130970404, 2130970405, 2130970549, 2130971143, 2130971144,
        2130971145, 2130971146, 2130971147, 2130971148, 2130971149,
        2130971150, 2130971151, 2130971152, 2130971153, 2130971328,
        2130971333, 2130971335
    };

    /**
     * Forty-nine ids, reached by styleable37Index0 to styleable37Index48. Position 18 is
     * 2130970563, and position 19 jumps to 2130970577; position 39 jumps again, to 2130971141.
     * With this many breaks, map a position to an id by reading styleable37 itself.
     */
    public static int[] styleable37 = new int[] {
        2130970508, 2130970517, 2130970542, 2130970543, 2130970544,
        2130970545, 2130970551, 2130970552, 2130970553, 2130970554,
        2130970555, 2130970556, 2130970557, 2130970558, 2130970559,
        2130970560, 2130970561, 2130970562, 2130970563, 2130970577,
        2130970578, 2130970591, 2130970617, 2130970672, 2130970673,
        2130970674, 2130970675, 2130970676, 2130970677, 2130970678,
        2130970679, 2130970680, 2130970681, 2130970682, 2130970683,
        2130970684, 2130970685, 2130970688, 2130970689, 2130971141,
        2130971239, 2130971329, 2130971346, 2130971433, 2130971434,
        2130971435, 2130971436, 2130971437, 2130971438
    };

    public static int[] styleable38 = new int[] {
        16843016, 2130968897, 2130968898, 2130968899
    };

    public static int[] styleable39 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
        16843237, 2130968903, 2130968904, 2130968908, 2130968909,
        2130968912, 2130968913, 2130968914, 2130968916, 2130968917,
        2130968918, 2130968919, 2130968920, 2130968921, 2130968922,
        2130968927, 2130968928, 2130968929, 2130968931, 2130968961,
        2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
        2130968967, 2130969285, 2130969666, 2130969683, 2130969687,
        2130970230, 2130970282, 2130970290, 2130970326, 2130971572,
        2130971587
    };

    public static int[] styleable40 = new int[] {
        2130968902, 2130968923, 2130968924, 2130968925, 2130970279,
        2130970353, 2130970354
    };

    public static int[] styleable41 = new int[] {
        2130969705, 2130969707, 2130969708
    };

    public static int[] styleable42 = new int[] {
        2130968957, 2130968960
    };

    public static int[] styleable43 = new int[] {
        2130968958, 2130969947, 2130970280
    };

    public static int[] styleable44 = new int[] {
        2130968976, 2130968977, 2130968978, 2130969096, 2130969302,
        2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
        2130969308, 2130969309, 2130969318, 2130969419, 2130969975,
        2130970253, 2130970255, 2130970401, 2130971625, 2130971627,
        2130971628, 2130971636, 2130971639, 2130971643
    };

    public static int[] styleable45 = new int[] {
        2130969772, 2130969773
    };

    public static int[] styleable46 = new int[] {
        16843173, 16843551, 16844359, 2130968645, 2130969752
    };

    public static int[] styleable47 = new int[] {
        16843015, 2130968842, 2130968853, 2130968854
    };

    /**
     * A long table that opens with values from 16842948 and then moves into the range starting at
     * 2130968651. styleable52 and styleable53 begin with the same thirteen values, 16842948
     * through 16843072, but each later differs; for example, styleable48 follows 2130969077 with
     * 2130969078, while styleable52 follows it with 2130969238.
     */
    public static int[] styleable48 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
        16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
        16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
        16843702, 16843770, 16843840, 2130968651, 2130968654, 2130968759,
        2130968760, 2130968761, 2130968893, 2130969077, 2130969078,
        2130969238, 2130969380, 2130969381, 2130969382, 2130969383,
        2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
        2130969389, 2130969390, 2130969391, 2130969392, 2130969394,
        2130969395, 2130969396, 2130969397, 2130969398, 2130969653,
        2130969774, 2130969775, 2130969776, 2130969777, 2130969778,
        2130969779, 2130969780, 2130969781, 2130969782, 2130969783,
        2130969784, 2130969785, 2130969786, 2130969787, 2130969788,
        2130969789, 2130969790, 2130969791, 2130969792, 2130969793,
        2130969794, 2130969795, 2130969796, 2130969797, 2130969798,
        2130969799, 2130969800, 2130969801, 2130969802, 2130969803,
        2130969804, 2130969805, 2130969806, 2130969807, 2130969808,
        2130969809, 2130969810, 2130969811, 2130969812, 2130969813,
        2130969814, 2130969815, 2130969816, 2130969817, 2130969818,
        2130969819, 2130969821, 2130969822, 2130969826, 2130969827,
        2130969828, 2130969829, 2130969830, 2130969831, 2130969832,
        2130969835, 2130969846, 2130970083, 2130970084, 2130970139,
        2130970151, 2130970161, 2130970196, 2130970197, 2130970198,
        2130971674, 2130971676, 2130971678, 2130971714
    };

    /**
     * Contains 2130969074, which is also the only element of styleable188. It shares its opening
     * value, 16842948, with styleable48, styleable52, styleable53, styleable86, styleable145 and
     * styleable184, so a starting value alone does not tell these arrays apart.
     */
    public static int[] styleable49 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
        16842972, 16842996, 16842997, 16842998, 16842999, 16843000,
        16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
        16843699, 16843700, 16843701, 16843702, 16843840, 16844091,
        16844092, 2130968759, 2130968760, 2130968761, 2130968893,
        2130968944, 2130968945, 2130968946, 2130968947, 2130968948,
        2130969074, 2130969077, 2130969078, 2130969380, 2130969381,
        2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
        2130969387, 2130969388, 2130969389, 2130969390, 2130969391,
        2130969392, 2130969394, 2130969395, 2130969396, 2130969397,
        2130969398, 2130969653, 2130969765, 2130969774, 2130969775,
        2130969776, 2130969777, 2130969778, 2130969779, 2130969780,
        2130969781, 2130969782, 2130969783, 2130969784, 2130969785,
        2130969786, 2130969787, 2130969788, 2130969789, 2130969790,
        2130969791, 2130969792, 2130969793, 2130969794, 2130969795,
        2130969796, 2130969797, 2130969798, 2130969799, 2130969800,
        2130969801, 2130969802, 2130969803, 2130969804, 2130969805,
        2130969806, 2130969807, 2130969808, 2130969809, 2130969810,
        2130969811, 2130969812, 2130969813, 2130969814, 2130969815,
        2130969816, 2130969817, 2130969818, 2130969819, 2130969821,
        2130969822, 2130969826, 2130969827, 2130969828, 2130969829,
        2130969830, 2130969831, 2130969832, 2130969835, 2130969840,
        2130969846
    };

    /**
     * Four consecutive ids, 2130970210 to 2130970213. No position fields exist for it here, so
     * callers use the literal positions 0 to 3.
     */
    public static int[] styleable50 = new int[] {
        2130970210, 2130970211, 2130970212, 2130970213
    };

    public static int[] styleable51 = new int[] {
        2130969081, 2130970156
    };

    public static int[] styleable52 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
        16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
        16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
        16843702, 16843770, 16843840, 2130968651, 2130968654, 2130968759,
        2130968760, 2130968761, 2130968893, 2130969077, 2130969238,
        2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
        2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
        2130969390, 2130969391, 2130969392, 2130969394, 2130969395,
        2130969396, 2130969397, 2130969398, 2130969653, 2130969774,
        2130969775, 2130969776, 2130969780, 2130969784, 2130969785,
        2130969786, 2130969789, 2130969790, 2130969791, 2130969792,
        2130969793, 2130969794, 2130969795, 2130969796, 2130969797,
        2130969798, 2130969799, 2130969800, 2130969803, 2130969808,
        2130969809, 2130969812, 2130969813, 2130969814, 2130969815,
        2130969816, 2130969817, 2130969818, 2130969819, 2130969821,
        2130969822, 2130969826, 2130969827, 2130969828, 2130969829,
        2130969830, 2130969831, 2130969832, 2130969835, 2130969846,
        2130970083, 2130970084, 2130970085, 2130970139, 2130970151,
        2130970161, 2130970196, 2130970197, 2130970198, 2130971674,
        2130971676, 2130971678, 2130971714
    };

    public static int[] styleable53 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
        16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
        16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843701, 16843702, 16843770, 16843840, 2130968651,
        2130968654, 2130968759, 2130968760, 2130968761, 2130968893,
        2130969073, 2130969077, 2130969078, 2130969192, 2130969238,
        2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
        2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
        2130969390, 2130969391, 2130969392, 2130969394, 2130969395,
        2130969396, 2130969397, 2130969398, 2130969653, 2130969774,
        2130969775, 2130969776, 2130969777, 2130969778, 2130969779,
        2130969780, 2130969781, 2130969782, 2130969783, 2130969784,
        2130969785, 2130969786, 2130969787, 2130969788, 2130969789,
        2130969790, 2130969791, 2130969793, 2130969794, 2130969795,
        2130969796, 2130969797, 2130969798, 2130969799, 2130969800,
        2130969801, 2130969802, 2130969803, 2130969804, 2130969805,
        2130969806, 2130969807, 2130969808, 2130969809, 2130969810,
        2130969811, 2130969812, 2130969813, 2130969814, 2130969816,
        2130969817, 2130969818, 2130969819, 2130969821, 2130969822,
        2130969826, 2130969827, 2130969828, 2130969829, 2130969830,
        2130969831, 2130969832, 2130969835, 2130969846, 2130970083,
        2130970084, 2130970139, 2130970151, 2130970161, 2130970198,
        2130970389, 2130971676, 2130971678
    };

    public static int[] styleable54 = new int[] {
        2130969751, 2130970399
    };

    public static int[] styleable55 = new int[] {
        16842931, 2130969769, 2130969770, 2130969771, 2130969820,
        2130969833, 2130969834
    };

    public static int[] styleable56 = new int[] {
        2130968687, 2130969160, 2130969162, 2130969163, 2130969164,
        2130969165, 2130969166, 2130969168, 2130969169, 2130969170,
        2130970029
    };

    public static int[] styleable57 = new int[] {
        2130968634, 2130968635, 2130968757, 2130968758, 2130968835,
        2130970158, 2130970159, 2130970256, 2130970257, 2130970258,
        2130970259, 2130970260, 2130971659, 2130971694
    };

    public static int[] styleable58 = new int[] {
        2130968681, 2130968682, 2130968756, 2130968984, 2130969243,
        2130969633, 2130970363, 2130971593
    };

    /**
     * A single id, 2130969260, shared with many larger arrays here. For example, it is position 12
     * of styleable0, the second element of styleable61, and it also appears in styleable10,
     * styleable28, styleable64, styleable95, styleable130, styleable132, styleable148 and
     * styleable158.
     */
    public static int[] styleable59 = new int[] {
        2130969260
    };

    public static int[] styleable60 = new int[] {
        2130971235, 2130971236
    };

    public static int[] styleable61 = new int[] {
        2130968975, 2130969260, 2130969311, 2130969312, 2130969666,
        2130970326, 2130970342
    };

    public static int[] styleable62 = new int[] {
        2130968762, 2130968763
    };

    public static int[] styleable63 = new int[] {
        2130970597, 2130970598, 2130970599, 2130970600, 2130970601,
        2130970602, 2130970603, 2130970604, 2130970605, 2130970606,
        2130970607, 2130970608, 2130970609, 2130970610, 2130970611,
        2130970612, 2130970613
    };

    public static int[] styleable64 = new int[] {
        16842766, 2130968736, 2130968737, 2130968780, 2130969260,
        2130969285, 2130969327, 2130969328, 2130969666, 2130969681,
        2130969972, 2130970178, 2130970230, 2130970282, 2130970290,
        2130970326, 2130971698
    };

    /**
     * Holds only 2130968762, the first element of the two-element styleable62. styleable65[0] and
     * styleable62[0] read the same id, but only styleable62 has a position 1.
     */
    public static int[] styleable65 = new int[] {
        2130968762
    };

    public static int[] styleable66 = new int[] {
        2130969738, 2130969855
    };

    public static int[] styleable67 = new int[] {
        2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
        2130969406, 2130969407, 2130969408
    };

    public static int[] styleable68 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969399,
        2130969409, 2130969410, 2130969411, 2130971683
    };

    public static int[] styleable69 = new int[] {
        16843017, 16843264, 2130969421
    };

    /**
     * styleable70 and the next array, styleable71, differ only by the middle value 16842960. Both
     * start with 16842755 and end with 16842961, so position 1 reads 16842960 here but 16842961 in
     * styleable71.
     */
    public static int[] styleable70 = new int[] {
        16842755, 16842960, 16842961
    };

    public static int[] styleable71 = new int[] {
        16842755, 16842961
    };

    public static int[] styleable72 = new int[] {
        2130970632, 2130970633, 2130970634, 2130970635, 2130970636,
        2130970637, 2130970638, 2130970639, 2130970640, 2130970641
    };

    public static int[] styleable73 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
        16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static int[] styleable74 = new int[] {
        16843173, 16844052
    };

    public static int[] styleable75 = new int[] {
        2130969642, 2130969643, 2130969644, 2130969645, 2130969646,
        2130969647, 2130969648, 2130969649, 2130969650, 2130969651,
        2130969652
    };

    public static int[] styleable76 = new int[] {
        2130968647, 2130968774, 2130968800, 2130969097, 2130969154,
        2130969696, 2130969697, 2130969698, 2130969699, 2130970118,
        2130970244, 2130970245, 2130970247, 2130971723
    };

    public static int[] styleable77 = new int[] {
        2130969905, 2130969906, 2130969907, 2130970120, 2130970122,
        2130970123, 2130970125, 2130970127
    };

    public static int[] styleable78 = new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
        2130969159, 2130969426, 2130970083, 2130970085, 2130971674,
        2130971676, 2130971678
    };

    public static int[] styleable79 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130969159, 2130969426,
        2130970083, 2130970085, 2130971676, 2130971678, 2130971725,
        2130971726, 2130971727, 2130971728, 2130971729
    };

    /**
     * The first of three empty arrays in a row, styleable80 to styleable82. Each has length 0, so
     * any indexed read throws ArrayIndexOutOfBoundsException, while copying or iterating them
     * produces nothing.
     */
    public static int[] styleable80 = new int[] {
    };

    public static int[] styleable81 = new int[] {
    };

    public static int[] styleable82 = new int[] {
    };

    public static int[] styleable83 = new int[] {
        2130969159, 2130969238, 2130969426, 2130969749, 2130970085,
        2130970139, 2130970146, 2130970147, 2130970148, 2130970149,
        2130970355, 2130971676
    };

    public static int[] styleable84 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130969159, 2130969426,
        2130970083, 2130970085, 2130971676, 2130971678, 2130971724,
        2130971725, 2130971726, 2130971727, 2130971728
    };

    public static int[] styleable85 = new int[] {
        2130969426, 2130970085, 2130970086, 2130970087, 2130970107,
        2130970109, 2130970110, 2130971680, 2130971681, 2130971682,
        2130971711, 2130971712, 2130971713
    };

    public static int[] styleable86 = new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
        16843002, 16843701, 16843702, 2130968759, 2130968760, 2130968761,
        2130968893, 2130969077, 2130969078, 2130969653, 2130969774,
        2130969775, 2130969776, 2130969777, 2130969778, 2130969779,
        2130969780, 2130969781, 2130969782, 2130969783, 2130969784,
        2130969785, 2130969786, 2130969787, 2130969788, 2130969789,
        2130969790, 2130969791, 2130969792, 2130969793, 2130969794,
        2130969795, 2130969796, 2130969797, 2130969798, 2130969799,
        2130969800, 2130969801, 2130969802, 2130969803, 2130969804,
        2130969805, 2130969806, 2130969807, 2130969809, 2130969810,
        2130969811, 2130969812, 2130969813, 2130969814, 2130969815,
        2130969816, 2130969817, 2130969818, 2130969819, 2130969821,
        2130969822, 2130969826, 2130969827, 2130969828, 2130969829,
        2130969830, 2130969831, 2130969832, 2130969835, 2130969846,
        2130969971, 2130969978, 2130970031, 2130970035
    };

    public static int[] styleable87 = new int[] {
        2130968634, 2130968635, 2130968757, 2130968758, 2130968835,
        2130969099, 2130970158, 2130970159, 2130970223, 2130970256,
        2130970257, 2130970258, 2130970259, 2130970260, 2130970333,
        2130970334, 2130970336, 2130970337, 2130970338, 2130970340,
        2130971621, 2130971659, 2130971694
    };

    public static int[] styleable88 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969201,
        2130969209, 2130969979, 2130970324
    };

    public static int[] styleable89 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };

    public static int[] styleable90 = new int[] {
        2130969702, 2130969706, 2130971670
    };

    public static int[] styleable91 = new int[] {
        16843436, 16843437
    };

    public static int[] styleable92 = new int[] {
        2130968729, 2130968730, 2130968731, 2130968732, 2130968736
    };

    public static int[] styleable93 = new int[] {
        2130969919, 2130969920, 2130969921, 2130969922, 2130969923,
        2130969924
    };

    public static int[] styleable94 = new int[] {
        16843296, 16843916, 2130969251, 2130970348, 2130970349,
        2130970350, 2130970351
    };

    public static int[] styleable95 = new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
        2130968736, 2130968737, 2130969107, 2130969260, 2130969682,
        2130969684, 2130969685, 2130969686, 2130969688, 2130969689,
        2130970230, 2130970282, 2130970290, 2130971466, 2130971467,
        2130971642
    };

    public static int[] styleable96 = new int[] {
        16842766, 2130968901, 2130970279, 2130970354
    };

    public static int[] styleable97 = new int[] {
        16843277, 2130968736, 2130969177, 2130969178, 2130969179,
        2130969180, 2130970099, 2130970205, 2130971741, 2130971742,
        2130971743
    };

    public static int[] styleable98 = new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969719, 2130969731,
        2130969732, 2130969739, 2130969740, 2130969745
    };

    public static int[] styleable99 = new int[] {
        16843237, 2130968871, 2130968903, 2130968905, 2130968906,
        2130968907, 2130968908, 2130970230, 2130970282, 2130970290,
        2130970393, 2130971466, 2130971467
    };

    public static int[] styleable100 = new int[] {
        16843015, 2130968842, 2130968844, 2130968846, 2130968847,
        2130968853, 2130968891, 2130968910, 2130969288, 2130969295,
        2130971700
    };

    public static int[] styleable101 = new int[] {
        2130970394, 2130970395
    };

    public static int[] styleable102 = new int[] {
        2130969202, 2130969207, 2130969208, 2130969210, 2130969758
    };

    /**
     * Holds 2130968853 and 2130971700. Both values also occur in styleable100, whose last element
     * is 2130971700, and 2130971700 alone makes up styleable166.
     */
    public static int[] styleable103 = new int[] {
        2130968853, 2130971700
    };

    /**
     * The adjacent pair 2130970282, 2130970290 recurs in the same order in styleable29,
     * styleable30, styleable153, styleable154 and styleable158, among others. Here it is the whole
     * array, so positions 0 and 1 are its only valid indices.
     */
    public static int[] styleable104 = new int[] {
        2130970282, 2130970290
    };

    public static int[] styleable105 = new int[] {
        2130971598, 2130971599, 2130971600, 2130971601, 2130971665,
        2130971666, 2130971667
    };

    /**
     * styleable106 and styleable107 differ only in their first element, 16843958 here versus
     * 16842804 there. Both continue with 16844159 and 2130969853 at positions 1 and 2.
     */
    public static int[] styleable106 = new int[] {
        16843958, 16844159, 2130969853
    };

    public static int[] styleable107 = new int[] {
        16842804, 16844159, 2130969853
    };

    public static int[] styleable108 = new int[] {
        2130968736, 2130968959, 2130969750
    };

    public static int[] styleable109 = new int[] {
        2130969876, 2130969878, 2130970093, 2130971476, 2130971626
    };

    public static int[] styleable110 = new int[] {
        2130970692, 2130970693, 2130970694, 2130970695, 2130970696
    };

    public static int[] styleable111 = new int[] {
        2130970697, 2130970698, 2130970699, 2130970700, 2130970701,
        2130970702, 2130970703, 2130970704, 2130970705, 2130970706,
        2130970707, 2130970708
    };

    public static int[] styleable112 = new int[] {
        2130970710, 2130970711, 2130970712, 2130970713, 2130970714,
        2130970715, 2130970716, 2130970717, 2130970718, 2130970719,
        2130970720, 2130970721, 2130970722, 2130970723, 2130970724,
        2130970725, 2130970726, 2130970727, 2130970728, 2130970729
    };

    public static int[] styleable113 = new int[] {
        2130970506, 2130970585, 2130971055, 2130971071, 2130971072,
        2130971103, 2130971119, 2130971135, 2130971136, 2130971137,
        2130971138, 2130971139, 2130971323, 2130971324, 2130971325,
        2130971326, 2130971327
    };

    public static int[] styleable114 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static int[] styleable115 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
        16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
        16843375, 2130968607, 2130968627, 2130968629, 2130968646,
        2130969082, 2130969688, 2130969689, 2130970105, 2130970319,
        2130971652
    };

    public static int[] styleable116 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
        16843057, 2130970177, 2130971469
    };

    /**
     * 229 ids: 16843296 at position 0, then 2130970734 at position 1, climbing by one to
     * 2130970961 at position 228. So for K from 1 to 228, the id at position K is 2130970733 + K.
     * Its position fields are declared above in interleaved series. Reordering or shortening this
     * array changes or invalidates what those fields select.
     */
    public static int[] styleable117 = new int[] {
        16843296, 2130970734, 2130970735, 2130970736, 2130970737,
        2130970738, 2130970739, 2130970740, 2130970741, 2130970742,
        2130970743, 2130970744, 2130970745, 2130970746, 2130970747,
        2130970748, 2130970749, 2130970750, 2130970751, 2130970752,
        2130970753, 2130970754, 2130970755, 2130970756, 2130970757,
        2130970758, 2130970759, 2130970760, 2130970761, 2130970762,
        2130970763, 2130970764, 2130970765, 2130970766, 2130970767,
        2130970768, 2130970769, 2130970770, 2130970771, 2130970772,
        2130970773, 2130970774, 2130970775, 2130970776, 2130970777,
        2130970778, 2130970779, 2130970780, 2130970781, 2130970782,
        2130970783, 2130970784, 2130970785, 2130970786, 2130970787,
        2130970788, 2130970789, 2130970790, 2130970791, 2130970792,
        2130970793, 2130970794, 2130970795, 2130970796, 2130970797,
        2130970798, 2130970799, 2130970800, 2130970801, 2130970802,
        2130970803, 2130970804, 2130970805, 2130970806, 2130970807,
        2130970808, 2130970809, 2130970810, 2130970811, 2130970812,
        2130970813, 2130970814, 2130970815, 2130970816, 2130970817,
        2130970818, 2130970819, 2130970820, 2130970821, 2130970822,
        2130970823, 2130970824, 2130970825, 2130970826, 2130970827,
        2130970828, 2130970829, 2130970830, 2130970831, 2130970832,
        2130970833, 2130970834, 2130970835, 2130970836, 2130970837,
        2130970838, 2130970839, 2130970840, 2130970841, 2130970842,
        2130970843, 2130970844, 2130970845, 2130970846, 2130970847,
        2130970848, 2130970849, 2130970850, 2130970851, 2130970852,
        2130970853, 2130970854, 2130970855, 2130970856, 2130970857,
        2130970858, 2130970859, 2130970860, 2130970861, 2130970862,
        2130970863, 2130970864, 2130970865, 2130970866, 2130970867,
        2130970868, 2130970869, 2130970870, 2130970871, 2130970872,
        2130970873, 2130970874, 2130970875, 2130970876, 2130970877,
        2130970878, 2130970879, 2130970880, 2130970881, 2130970882,
        2130970883, 2130970884, 2130970885, 2130970886, 2130970887,
        2130970888, 2130970889, 2130970890, 2130970891, 2130970892,
        2130970893, 2130970894, 2130970895, 2130970896, 2130970897,
        2130970898, 2130970899, 2130970900, 2130970901, 2130970902,
        2130970903, 2130970904, 2130970905, 2130970906, 2130970907,
        2130970908, 2130970909, 2130970910, 2130970911, 2130970912,
        2130970913, 2130970914, 2130970915, 2130970916, 2130970917,
        2130970918, 2130970919, 2130970920, 2130970921, 2130970922,
        2130970923, 2130970924, 2130970925, 2130970926, 2130970927,
        2130970928, 2130970929, 2130970930, 2130970931, 2130970932,
        2130970933, 2130970934, 2130970935, 2130970936, 2130970937,
        2130970938, 2130970939, 2130970940, 2130970941, 2130970942,
        2130970943, 2130970944, 2130970945, 2130970946, 2130970947,
        2130970948, 2130970949, 2130970950, 2130970951, 2130970952,
        2130970953, 2130970954, 2130970955, 2130970956, 2130970957,
        2130970958, 2130970959, 2130970960, 2130970961
    };

    /**
     * Read through styleable118Index0 to styleable118Index28. Its single break, after 2130970996,
     * means position 24 reads 2130970998 and position 28 reads 2130971002.
     */
    public static int[] styleable118 = new int[] {
        2130970973, 2130970974, 2130970975, 2130970976, 2130970977,
        2130970978, 2130970979, 2130970980, 2130970981, 2130970982,
        2130970983, 2130970984, 2130970985, 2130970986, 2130970987,
        2130970988, 2130970989, 2130970990, 2130970991, 2130970992,
        2130970993, 2130970994, 2130970995, 2130970996, 2130970998,
        2130970999, 2130971000, 2130971001, 2130971002
    };

    /**
     * 287 ids, the most of any array in this class, read through fields up to
     * styleable119Index286. Values such as 2130971465 here and 2130971743 in styleable97 still fit
     * in int, whose maximum is 2147483647, leaving about 16.5 million to spare.
     */
    public static int[] styleable119 = new int[] {
        2130970403, 2130970507, 2130970509, 2130970510, 2130970564,
        2130970565, 2130970566, 2130970567, 2130970570, 2130970571,
        2130970573, 2130970574, 2130970575, 2130970576, 2130970579,
        2130970580, 2130970581, 2130970582, 2130970583, 2130970586,
        2130970587, 2130970588, 2130970589, 2130970590, 2130970592,
        2130970593, 2130970594, 2130970595, 2130970596, 2130970614,
        2130970615, 2130970616, 2130970618, 2130970619, 2130970620,
        2130970621, 2130970622, 2130970623, 2130970624, 2130970625,
        2130970626, 2130970627, 2130970628, 2130970629, 2130970630,
        2130970631, 2130970642, 2130970643, 2130970644, 2130970645,
        2130970646, 2130970647, 2130970648, 2130970649, 2130970650,
        2130970651, 2130970652, 2130970653, 2130970654, 2130970655,
        2130970656, 2130970665, 2130970666, 2130970667, 2130970668,
        2130970669, 2130970670, 2130970671, 2130970686, 2130970687,
        2130970690, 2130970691, 2130970732, 2130970733, 2130970963,
        2130970964, 2130970965, 2130970966, 2130970967, 2130970968,
        2130970969, 2130971004, 2130971005, 2130971011, 2130971012,
        2130971013, 2130971015, 2130971016, 2130971017, 2130971018,
        2130971019, 2130971020, 2130971021, 2130971023, 2130971024,
        2130971025, 2130971026, 2130971027, 2130971028, 2130971029,
        2130971030, 2130971031, 2130971032, 2130971033, 2130971034,
        2130971035, 2130971036, 2130971037, 2130971038, 2130971039,
        2130971040, 2130971041, 2130971042, 2130971043, 2130971044,
        2130971045, 2130971046, 2130971047, 2130971048, 2130971049,
        2130971050, 2130971051, 2130971052, 2130971053, 2130971054,
        2130971056, 2130971057, 2130971058, 2130971059, 2130971060,
        2130971061, 2130971062, 2130971063, 2130971064, 2130971065,
        2130971066, 2130971067, 2130971068, 2130971069, 2130971070,
        2130971073, 2130971074, 2130971075, 2130971076, 2130971077,
        2130971078, 2130971079, 2130971080, 2130971081, 2130971082,
        2130971083, 2130971084, 2130971085, 2130971086, 2130971087,
        2130971088, 2130971089, 2130971090, 2130971091, 2130971092,
        2130971093, 2130971094, 2130971095, 2130971096, 2130971097,
        2130971098, 2130971099, 2130971100, 2130971101, 2130971102,
        2130971104, 2130971105, 2130971106, 2130971107, 2130971108,
        2130971109, 2130971110, 2130971111, 2130971112, 2130971113,
        2130971114, 2130971115, 2130971116, 2130971117, 2130971118,
        2130971120, 2130971121, 2130971122, 2130971123, 2130971124,
        2130971125, 2130971126, 2130971127, 2130971128, 2130971129,
        2130971130, 2130971131, 2130971132, 2130971133, 2130971134,
        2130971140, 2130971142, 2130971154, 2130971155, 2130971156,
        2130971157, 2130971158, 2130971159, 2130971160, 2130971161,
        2130971162, 2130971163, 2130971164, 2130971165, 2130971166,
        2130971167, 2130971168, 2130971169, 2130971170, 2130971171,
        2130971172, 2130971173, 2130971174, 2130971175, 2130971237,
        2130971238, 2130971241, 2130971243, 2130971244, 2130971245,
        2130971248, 2130971249, 2130971250, 2130971251, 2130971252,
        2130971253, 2130971254, 2130971255, 2130971256, 2130971257,
        2130971258, 2130971259, 2130971260, 2130971261, 2130971262,
        2130971263, 2130971264, 2130971332, 2130971334, 2130971347,
        2130971348, 2130971349, 2130971350, 2130971351, 2130971352,
        2130971353, 2130971354, 2130971413, 2130971414, 2130971415,
        2130971423, 2130971424, 2130971425, 2130971426, 2130971427,
        2130971428, 2130971429, 2130971430, 2130971431, 2130971432,
        2130971439, 2130971440, 2130971441, 2130971442, 2130971443,
        2130971444, 2130971454, 2130971455, 2130971456, 2130971457,
        2130971458, 2130971459, 2130971461, 2130971462, 2130971463,
        2130971464, 2130971465
    };

    public static int[] styleable120 = new int[] {
        2130970584
    };

    public static int[] styleable121 = new int[] {
        2130970036, 2130970037, 2130970038, 2130970039, 2130970040,
        2130970041
    };

    public static int[] styleable122 = new int[] {
        2130968651, 2130968654, 2130969238, 2130970082, 2130970084,
        2130970139, 2130970196, 2130970197, 2130970198, 2130971676
    };

    public static int[] styleable123 = new int[] {
        2130970072, 2130970073, 2130970074, 2130970075, 2130970076,
        2130970077, 2130970078, 2130970079
    };

    public static int[] styleable124 = new int[] {
        2130970108, 2130970111
    };

    public static int[] styleable125 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842927, 16843087,
        16843108, 16843692, 16844085, 2130968778, 2130968779, 2130970248,
        2130971565, 2130971566, 2130971567, 2130971568, 2130971569,
        2130971583, 2130971584, 2130971585, 2130971586, 2130971588,
        2130971589, 2130971590, 2130971591
    };

    public static int[] styleable126 = new int[] {
        2130968660, 2130969156, 2130969765, 2130970043, 2130970083,
        2130970328
    };

    public static int[] styleable127 = new int[] {
        2130969181, 2130969766
    };

    public static int[] styleable128 = new int[] {
        2130971524, 2130971525, 2130971526
    };

    public static int[] styleable129 = new int[] {
        16843093, 16843097, 16843173, 2130969904, 2130970282
    };

    public static int[] styleable130 = new int[] {
        2130968630, 2130968736, 2130969260, 2130969717, 2130969718,
        2130969723, 2130969724, 2130969728, 2130969729, 2130969730,
        2130969742, 2130969743, 2130969744, 2130969745, 2130969755,
        2130969982
    };

    public static int[] styleable131 = new int[] {
        2130969659, 2130969726, 2130969984, 2130970120, 2130970125,
        2130970127, 2130970282, 2130970290
    };

    public static int[] styleable132 = new int[] {
        16842931, 16842964, 16842973, 16843039, 2130968784, 2130969207,
        2130969208, 2130969249, 2130969260, 2130969659, 2130969718,
        2130969720, 2130969722, 2130969723, 2130969724, 2130969725,
        2130969730, 2130969731, 2130969732, 2130969733, 2130969734,
        2130969735, 2130969736, 2130969737, 2130969741, 2130969743,
        2130969745, 2130969746, 2130969982, 2130970282, 2130970290,
        2130971470, 2130971471, 2130971472, 2130971473, 2130971654
    };

    public static int[] styleable133 = new int[] {
        2130968955, 2130971522
    };

    public static int[] styleable134 = new int[] {
        2130968689, 2130969234, 2130969236, 2130969237, 2130969851,
        2130969966, 2130969977, 2130970088, 2130970097, 2130970113,
        2130970243, 2130970371, 2130970372, 2130970373, 2130970374,
        2130970375, 2130971656, 2130971657, 2130971658
    };

    /**
     * Seventeen consecutive ids, 2130971176 to 2130971192. Together with 2130971193 in
     * styleable164 and the 2130971194 to 2130971229 run of styleable138, these values form one
     * unbroken range split across three arrays.
     */
    public static int[] styleable135 = new int[] {
        2130971176, 2130971177, 2130971178, 2130971179, 2130971180,
        2130971181, 2130971182, 2130971183, 2130971184, 2130971185,
        2130971186, 2130971187, 2130971188, 2130971189, 2130971190,
        2130971191, 2130971192
    };

    public static int[] styleable136 = new int[] {
        2130968634, 2130968635, 2130968657, 2130968757, 2130968758,
        2130968835, 2130969099, 2130969357, 2130969631, 2130969632,
        2130970100, 2130970141, 2130970157, 2130970158, 2130970159,
        2130970180, 2130970220, 2130970221, 2130970222, 2130970223,
        2130970228, 2130970256, 2130970257, 2130970258, 2130970259,
        2130970260, 2130970333, 2130970334, 2130970336, 2130970337,
        2130970338, 2130970339, 2130970340, 2130970341, 2130970343,
        2130970344, 2130971480, 2130971481, 2130971621, 2130971659,
        2130971694, 2130971722
    };

    public static int[] styleable137 = new int[] {
        2130968634, 2130968635, 2130968657, 2130968683, 2130968701,
        2130968757, 2130968758, 2130968835, 2130969099, 2130969187,
        2130969357, 2130969631, 2130969632, 2130969670, 2130969671,
        2130969700, 2130969748, 2130970100, 2130970141, 2130970157,
        2130970158, 2130970159, 2130970160, 2130970180, 2130970220,
        2130970221, 2130970222, 2130970223, 2130970224, 2130970228,
        2130970256, 2130970257, 2130970258, 2130970259, 2130970260,
        2130970332, 2130970338, 2130970339, 2130970340, 2130970341,
        2130970343, 2130970344, 2130970345, 2130971480, 2130971481,
        2130971486, 2130971621, 2130971659, 2130971694, 2130971702,
        2130971703, 2130971722
    };

    public static int[] styleable138 = new int[] {
        2130971194, 2130971195, 2130971196, 2130971197, 2130971198,
        2130971199, 2130971200, 2130971201, 2130971202, 2130971203,
        2130971204, 2130971205, 2130971206, 2130971207, 2130971208,
        2130971209, 2130971210, 2130971211, 2130971212, 2130971213,
        2130971214, 2130971215, 2130971216, 2130971217, 2130971218,
        2130971219, 2130971220, 2130971221, 2130971222, 2130971223,
        2130971224, 2130971225, 2130971226, 2130971227, 2130971228,
        2130971229
    };

    public static int[] styleable139 = new int[] {
        16843126, 16843465, 2130970117
    };

    public static int[] styleable140 = new int[] {
        2130970390
    };

    public static int[] styleable141 = new int[] {
        16842972, 16843551, 2130969808, 2130970083, 2130971714
    };

    /**
     * A single id, 2130969947, which is also the second element of styleable43. Only position 0 is
     * valid here.
     */
    public static int[] styleable142 = new int[] {
        2130969947
    };

    public static int[] styleable143 = new int[] {
        2130970033, 2130971704
    };

    public static int[] styleable144 = new int[] {
        2130970119, 2130970126
    };

    public static int[] styleable145 = new int[] {
        16842948, 16842987, 16842993, 2130969352, 2130969353, 2130969354,
        2130969355, 2130969356, 2130969767, 2130970227, 2130970362,
        2130970378
    };

    public static int[] styleable146 = new int[] {
        2130969711
    };

    public static int[] styleable147 = new int[] {
        2130968769
    };

    public static int[] styleable148 = new int[] {
        16842804, 16843087, 16843088, 2130968736, 2130969182, 2130969185,
        2130969260, 2130969420, 2130969667, 2130970093, 2130971466,
        2130971467, 2130971624
    };

    public static int[] styleable149 = new int[] {
        2130971265, 2130971266, 2130971267, 2130971268, 2130971269,
        2130971270, 2130971271, 2130971272, 2130971273, 2130971274,
        2130971275, 2130971276, 2130971277, 2130971278, 2130971279,
        2130971281, 2130971282, 2130971283, 2130971284
    };

    public static int[] styleable150 = new int[] {
        2130971285, 2130971286, 2130971287, 2130971288, 2130971289,
        2130971290, 2130971291, 2130971293, 2130971294, 2130971295,
        2130971296, 2130971297, 2130971298, 2130971299, 2130971300,
        2130971301, 2130971302, 2130971303, 2130971304, 2130971305,
        2130971306, 2130971307, 2130971308, 2130971309, 2130971310,
        2130971311, 2130971312, 2130971313, 2130971314, 2130971315,
        2130971316, 2130971317, 2130971318, 2130971319, 2130971320,
        2130971321
    };

    public static int[] styleable151 = new int[] {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
        16843364, 2130968652, 2130968653, 2130968692, 2130968725,
        2130968736, 2130968961, 2130969070, 2130969184, 2130969638,
        2130969659, 2130969667, 2130969690, 2130969764, 2130970199,
        2130970200, 2130970261, 2130970262, 2130970263, 2130971474,
        2130971485, 2130971699, 2130971715
    };

    public static int[] styleable152 = new int[] {
        2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
        2130969108, 2130969109, 2130969110, 2130969111, 2130969112
    };

    public static int[] styleable153 = new int[] {
        2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
        2130969094, 2130969095, 2130970282, 2130970290, 2130971466,
        2130971467
    };

    public static int[] styleable154 = new int[] {
        16843039, 16843040, 16843840, 2130968736, 2130968764,
        2130969101, 2130970282, 2130970290
    };

    public static int[] styleable155 = new int[] {
        2130971336, 2130971337, 2130971338, 2130971339, 2130971340,
        2130971341, 2130971342
    };

    public static int[] styleable156 = new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969654,
        2130969655, 2130969753, 2130969754, 2130970034, 2130971595,
        2130971596, 2130971597, 2130971602, 2130971603, 2130971604,
        2130971608, 2130971609, 2130971611, 2130971612, 2130971613,
        2130971617, 2130971618, 2130971619, 2130971661, 2130971662,
        2130971663, 2130971668, 2130971669, 2130971670
    };

    public static int[] styleable157 = new int[] {
        2130970358, 2130970359, 2130970360
    };

    public static int[] styleable158 = new int[] {
        16843039, 2130968628, 2130968656, 2130968733, 2130968736,
        2130968737, 2130969260, 2130969967, 2130970282, 2130970290
    };

    public static int[] styleable159 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130970169
    };

    public static int[] styleable160 = new int[] {
        16842960, 2130969079
    };

    /**
     * Same six values as styleable7, in the same order. Changing an element of one array does not
     * change the other, so an edit meant for both must be made in both.
     */
    public static int[] styleable161 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * A single element, 16843161. The same value is the second element of styleable8 and the first
     * of styleable9.
     */
    public static int[] styleable162 = new int[] {
        16843161
    };

    public static int[] styleable163 = new int[] {
        2130969186
    };

    /**
     * Thirty-seven ids, several of which are values left out of runs elsewhere: 2130970488 (from
     * styleable24), 2130970516 and 2130970517 (from styleable35), 2130970997 (from styleable118),
     * 2130971280 (from styleable149) and 2130971292 (from styleable150). This class declares no
     * position fields for it.
     */
    public static int[] styleable164 = new int[] {
        2130970410, 2130970488, 2130970516, 2130970517, 2130970546,
        2130970547, 2130970548, 2130970550, 2130970657, 2130970658,
        2130970659, 2130970730, 2130970731, 2130970962, 2130970970,
        2130970971, 2130970972, 2130970997, 2130971003, 2130971006,
        2130971007, 2130971008, 2130971009, 2130971010, 2130971014,
        2130971193, 2130971240, 2130971280, 2130971292, 2130971322,
        2130971343, 2130971344, 2130971345, 2130971355, 2130971356,
        2130971365, 2130971422
    };

    public static int[] styleable165 = new int[] {
        16843044, 16843045, 16843074, 2130970330, 2130970370, 2130971489,
        2130971490, 2130971492, 2130971605, 2130971606, 2130971607,
        2130971660, 2130971672, 2130971673
    };

    public static int[] styleable166 = new int[] {
        2130971700
    };

    public static int[] styleable167 = new int[] {
        16842754, 16842994, 16843087
    };

    /**
     * Twenty-seven ids rising from 2130971493 to 2130971521. 2130971515 and 2130971518 are absent,
     * so the last position, 26, holds 2130971521 rather than 2130971519.
     */
    public static int[] styleable168 = new int[] {
        2130971493, 2130971494, 2130971495, 2130971496, 2130971497,
        2130971498, 2130971499, 2130971500, 2130971501, 2130971502,
        2130971503, 2130971504, 2130971505, 2130971506, 2130971507,
        2130971508, 2130971509, 2130971510, 2130971511, 2130971512,
        2130971513, 2130971514, 2130971516, 2130971517, 2130971519,
        2130971520, 2130971521
    };

    public static int[] styleable169 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
        16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
        2130969400, 2130969410, 2130971527, 2130971582
    };

    public static int[] styleable170 = new int[] {
        16842901, 16842902, 16842903, 16843087, 16843105, 16843106,
        16843107, 16843108, 16843692, 2130968778, 2130968779,
        2130971573, 2130971583, 2130971584
    };

    public static int[] styleable171 = new int[] {
        2130971577
    };

    public static int[] styleable172 = new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
        16843098, 2130968789, 2130968790, 2130968791, 2130968792,
        2130968793, 2130968794, 2130968795, 2130968796, 2130968797,
        2130968798, 2130968799, 2130969114, 2130969115, 2130969116,
        2130969117, 2130969118, 2130969119, 2130969157, 2130969158,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
        2130969280, 2130969281, 2130969282, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969296,
        2130969297, 2130969301, 2130969661, 2130969662, 2130969663,
        2130969664, 2130969672, 2130969673, 2130969674, 2130969675,
        2130970133, 2130970134, 2130970135, 2130970136, 2130970137,
        2130970153, 2130970154, 2130970155, 2130970174, 2130970175,
        2130970176, 2130970282, 2130970290, 2130970382, 2130970383,
        2130970384, 2130970385, 2130970386, 2130970387, 2130970388,
        2130971482, 2130971483, 2130971484
    };

    public static int[] styleable173 = new int[] {
        16842804, 2130969283, 2130969284
    };

    /**
     * Fifty-five ids covering 2130971357 to 2130971412, with 2130971365 left out. That value is
     * one of the entries in styleable164. Positions 0 to 7 map to 2130971357 + K, and later
     * positions to one more than that.
     */
    public static int[] styleable174 = new int[] {
        2130971357, 2130971358, 2130971359, 2130971360, 2130971361,
        2130971362, 2130971363, 2130971364, 2130971366, 2130971367,
        2130971368, 2130971369, 2130971370, 2130971371, 2130971372,
        2130971373, 2130971374, 2130971375, 2130971376, 2130971377,
        2130971378, 2130971379, 2130971380, 2130971381, 2130971382,
        2130971383, 2130971384, 2130971385, 2130971386, 2130971387,
        2130971388, 2130971389, 2130971390, 2130971391, 2130971392,
        2130971393, 2130971394, 2130971395, 2130971396, 2130971397,
        2130971398, 2130971399, 2130971400, 2130971401, 2130971402,
        2130971403, 2130971404, 2130971405, 2130971406, 2130971407,
        2130971408, 2130971409, 2130971410, 2130971411, 2130971412
    };

    public static int[] styleable175 = new int[] {
        16842927, 16843072, 2130968843, 2130968973, 2130968974,
        2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
        2130969088, 2130969875, 2130969877, 2130969968, 2130969982,
        2130970091, 2130970092, 2130970169, 2130971475, 2130971477,
        2130971478, 2130971625, 2130971629, 2130971630, 2130971631,
        2130971632, 2130971633, 2130971634, 2130971637, 2130971638
    };

    public static int[] styleable176 = new int[] {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
        16843087, 2130968736, 2130970325
    };

    public static int[] styleable177 = new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843770, 16843840, 2130971674
    };

    public static int[] styleable178 = new int[] {
        16842960, 2130968698, 2130969075, 2130969076, 2130969254,
        2130969766, 2130970080, 2130970139, 2130970379, 2130971675,
        2130971677
    };

    public static int[] styleable179 = new int[] {
        2130971416, 2130971417, 2130971418, 2130971419, 2130971420,
        2130971421
    };

    public static int[] styleable180 = new int[] {
        2130971445, 2130971446, 2130971447, 2130971448, 2130971449,
        2130971450, 2130971451, 2130971452, 2130971453
    };

    public static int[] styleable181 = new int[] {
        2130969079, 2130970215, 2130970216, 2130970217, 2130970218
    };

    public static int[] styleable182 = new int[] {
        16842752, 16842970, 2130970121, 2130970124, 2130971592
    };

    public static int[] styleable183 = new int[] {
        16842964, 2130968736, 2130968737
    };

    /**
     * A single element, 16842948, which is also the first element of styleable48, styleable49,
     * styleable52, styleable53, styleable86 and styleable145.
     */
    public static int[] styleable184 = new int[] {
        16842948
    };

    public static int[] styleable185 = new int[] {
        2130971022, 2130971230, 2130971231, 2130971232, 2130971233,
        2130971234, 2130971235, 2130971236
    };

    public static int[] styleable186 = new int[] {
        16842960, 16842994, 16842995
    };

    /**
     * Fifteen ids opening with 16842960, which also opens styleable8, styleable160, styleable178
     * and styleable186. It shares 2130969254, 2130970080, 2130970139 and 2130971675 with
     * styleable178.
     */
    public static int[] styleable187 = new int[] {
        16842960, 2130968590, 2130968591, 2130968954, 2130969254,
        2130969691, 2130969692, 2130970080, 2130970085, 2130970112,
        2130970139, 2130970281, 2130971675, 2130971696, 2130971710
    };

    /**
     * Last array in the class: a single id, 2130969074, also present in styleable49. Position 0 is
     * its only valid index.
     */
    public static int[] styleable188 = new int[] {
        2130969074
    };

}
