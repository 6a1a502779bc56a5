/*
 * Holds 109 static int fields and no methods; each field starts out equal to the number in its own
 * name, and the values climb in source order. All state is static and shared by every reader. No
 * field is final, so any code may reassign one, and every later read in that thread sees the new
 * value.
 */
package app.resources;

/**
 * Final forbids subclassing, but the class keeps Java's implicit public no-argument constructor,
 * so it can still be instantiated; such an instance holds no state of its own.
 */
public final class DrawableIds {
   /**
    * A read of any of these non-final fields first triggers class initialization, which runs the
    * initializers top to bottom. A compile-time constant would instead be copied into the reading
    * class and never trigger it.
    */
   public static int id2131167113 = 2131167113;
   public static int id2131167114 = 2131167114;
   public static int id2131167115 = 2131167115;
   public static int id2131167116 = 2131167116;
   public static int id2131167117 = 2131167117;
   public static int id2131167130 = 2131167130;
   public static int id2131167131 = 2131167131;
   public static int id2131167132 = 2131167132;
   public static int id2131167133 = 2131167133;
   public static int id2131167134 = 2131167134;
   public static int id2131167135 = 2131167135;
   public static int id2131167136 = 2131167136;
   public static int id2131167137 = 2131167137;
   public static int id2131167138 = 2131167138;
   public static int id2131167139 = 2131167139;
   public static int id2131167140 = 2131167140;
   public static int id2131167141 = 2131167141;
   public static int id2131167142 = 2131167142;
   public static int id2131167143 = 2131167143;
   public static int id2131167144 = 2131167144;
   public static int id2131167145 = 2131167145;
   public static int id2131167146 = 2131167146;
   public static int id2131167147 = 2131167147;
   public static int id2131167148 = 2131167148;
   public static int id2131167149 = 2131167149;
   public static int id2131167150 = 2131167150;
   public static int id2131167151 = 2131167151;
   public static int id2131167152 = 2131167152;
   public static int id2131167153 = 2131167153;
   public static int id2131167154 = 2131167154;
   public static int id2131167155 = 2131167155;
   public static int id2131167156 = 2131167156;
   public static int id2131167157 = 2131167157;
   /**
    * Values jump here from 2131167157 to 2131167172, so the run is not contiguous. Across the
    * whole class the values span 2131167307 minus 2131167113, which is 194, yet only 109 fields
    * exist, so code must not compute one field's value from another by an offset.
    */
   public static int id2131167172 = 2131167172;
   public static int id2131167173 = 2131167173;
   public static int id2131167175 = 2131167175;
   public static int id2131167176 = 2131167176;
   public static int id2131167178 = 2131167178;
   public static int id2131167179 = 2131167179;
   public static int id2131167180 = 2131167180;
   public static int id2131167181 = 2131167181;
   public static int id2131167182 = 2131167182;
   public static int id2131167183 = 2131167183;
   public static int id2131167184 = 2131167184;
   public static int id2131167185 = 2131167185;
   public static int id2131167186 = 2131167186;
   public static int id2131167187 = 2131167187;
   public static int id2131167192 = 2131167192;
   public static int id2131167193 = 2131167193;
   public static int id2131167194 = 2131167194;
   public static int id2131167195 = 2131167195;
   public static int id2131167196 = 2131167196;
   public static int id2131167197 = 2131167197;
   public static int id2131167198 = 2131167198;
   public static int id2131167199 = 2131167199;
   public static int id2131167200 = 2131167200;
   public static int id2131167201 = 2131167201;
   public static int id2131167202 = 2131167202;
   /**
    * Another gap: neither 2131167203 nor 2131167205 has a field, so stepping by one from
    * 2131167202 lands on no declared value.
    */
   public static int id2131167204 = 2131167204;
   public static int id2131167206 = 2131167206;
   public static int id2131167207 = 2131167207;
   public static int id2131167213 = 2131167213;
   /**
    * The largest jump in the class, from 2131167213 to 2131167239, a gap of 26.
    */
   public static int id2131167239 = 2131167239;
   public static int id2131167240 = 2131167240;
   public static int id2131167249 = 2131167249;
   public static int id2131167257 = 2131167257;
   public static int id2131167259 = 2131167259;
   public static int id2131167260 = 2131167260;
   public static int id2131167261 = 2131167261;
   public static int id2131167262 = 2131167262;
   public static int id2131167263 = 2131167263;
   public static int id2131167264 = 2131167264;
   public static int id2131167265 = 2131167265;
   public static int id2131167266 = 2131167266;
   public static int id2131167267 = 2131167267;
   public static int id2131167269 = 2131167269;
   public static int id2131167270 = 2131167270;
   public static int id2131167272 = 2131167272;
   public static int id2131167273 = 2131167273;
   public static int id2131167274 = 2131167274;
   public static int id2131167275 = 2131167275;
   public static int id2131167276 = 2131167276;
   public static int id2131167278 = 2131167278;
   public static int id2131167279 = 2131167279;
   public static int id2131167280 = 2131167280;
   public static int id2131167281 = 2131167281;
   public static int id2131167282 = 2131167282;
   public static int id2131167283 = 2131167283;
   public static int id2131167284 = 2131167284;
   public static int id2131167285 = 2131167285;
   public static int id2131167286 = 2131167286;
   public static int id2131167288 = 2131167288;
   public static int id2131167289 = 2131167289;
   public static int id2131167292 = 2131167292;
   public static int id2131167293 = 2131167293;
   public static int id2131167294 = 2131167294;
   public static int id2131167295 = 2131167295;
   public static int id2131167296 = 2131167296;
   public static int id2131167297 = 2131167297;
   public static int id2131167298 = 2131167298;
   public static int id2131167299 = 2131167299;
   public static int id2131167300 = 2131167300;
   public static int id2131167301 = 2131167301;
   public static int id2131167302 = 2131167302;
   public static int id2131167303 = 2131167303;
   public static int id2131167304 = 2131167304;
   public static int id2131167305 = 2131167305;
   public static int id2131167306 = 2131167306;
   /**
    * The highest value here, 2131167307, is still 16,316,340 below Integer.MAX_VALUE of
    * 2147483647, so every value fits an int; adding more than that amount to it would wrap
    * negative.
    */
   public static int id2131167307 = 2131167307;
}
