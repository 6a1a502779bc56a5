/*
 * Holds 111 static int fields and no methods, each starting out equal to the number in its own
 * name, in ascending source order. Every field is shared static state and none is final, so the
 * values are fixed only by convention. Class initialization assigns them all before the first read
 * of any one completes.
 */
package app.resources;

/**
 * The class cannot be subclassed, yet Java still supplies a public no-argument constructor; an
 * instance would add nothing, as all fields are static.
 */
public final class StringArrayIds {
   /**
    * The first and lowest value. The last, 2132023319, is 273 above it, while the class declares
    * only 111 fields, so many numbers in between have no field.
    */
   public static int id2132023046 = 2132023046;
   public static int id2132023047 = 2132023047;
   public static int id2132023050 = 2132023050;
   public static int id2132023054 = 2132023054;
   public static int id2132023056 = 2132023056;
   public static int id2132023057 = 2132023057;
   /**
    * The widest jump in the class, from 2132023057 to 2132023121, a gap of 64. After it, a tight
    * run holds 2132023121 through 2132023126 with no holes.
    */
   public static int id2132023121 = 2132023121;
   public static int id2132023122 = 2132023122;
   public static int id2132023123 = 2132023123;
   public static int id2132023124 = 2132023124;
   public static int id2132023125 = 2132023125;
   public static int id2132023126 = 2132023126;
   public static int id2132023129 = 2132023129;
   public static int id2132023131 = 2132023131;
   public static int id2132023132 = 2132023132;
   public static int id2132023133 = 2132023133;
   public static int id2132023134 = 2132023134;
   public static int id2132023135 = 2132023135;
   public static int id2132023138 = 2132023138;
   public static int id2132023139 = 2132023139;
   public static int id2132023142 = 2132023142;
   public static int id2132023145 = 2132023145;
   public static int id2132023150 = 2132023150;
   /**
    * Eighteen consecutive values, 2132023154 through 2132023171, follow without a gap, so within
    * that stretch each value is its predecessor plus one.
    */
   public static int id2132023154 = 2132023154;
   public static int id2132023155 = 2132023155;
   public static int id2132023156 = 2132023156;
   public static int id2132023157 = 2132023157;
   public static int id2132023158 = 2132023158;
   public static int id2132023159 = 2132023159;
   public static int id2132023160 = 2132023160;
   public static int id2132023161 = 2132023161;
   public static int id2132023162 = 2132023162;
   public static int id2132023163 = 2132023163;
   public static int id2132023164 = 2132023164;
   public static int id2132023165 = 2132023165;
   public static int id2132023166 = 2132023166;
   public static int id2132023167 = 2132023167;
   public static int id2132023168 = 2132023168;
   public static int id2132023169 = 2132023169;
   public static int id2132023170 = 2132023170;
   public static int id2132023171 = 2132023171;
   /**
    * A gap of 13, from 2132023171 to 2132023184, comes just before this field.
    */
   public static int id2132023184 = 2132023184;
   public static int id2132023185 = 2132023185;
   public static int id2132023186 = 2132023186;
   public static int id2132023187 = 2132023187;
   public static int id2132023190 = 2132023190;
   public static int id2132023194 = 2132023194;
   public static int id2132023196 = 2132023196;
   public static int id2132023197 = 2132023197;
   public static int id2132023198 = 2132023198;
   public static int id2132023199 = 2132023199;
   public static int id2132023200 = 2132023200;
   public static int id2132023201 = 2132023201;
   public static int id2132023202 = 2132023202;
   public static int id2132023203 = 2132023203;
   public static int id2132023204 = 2132023204;
   public static int id2132023206 = 2132023206;
   public static int id2132023207 = 2132023207;
   public static int id2132023209 = 2132023209;
   public static int id2132023210 = 2132023210;
   public static int id2132023211 = 2132023211;
   public static int id2132023212 = 2132023212;
   public static int id2132023217 = 2132023217;
   public static int id2132023218 = 2132023218;
   public static int id2132023219 = 2132023219;
   public static int id2132023220 = 2132023220;
   public static int id2132023221 = 2132023221;
   public static int id2132023224 = 2132023224;
   public static int id2132023225 = 2132023225;
   public static int id2132023226 = 2132023226;
   public static int id2132023227 = 2132023227;
   public static int id2132023228 = 2132023228;
   public static int id2132023229 = 2132023229;
   public static int id2132023230 = 2132023230;
   public static int id2132023231 = 2132023231;
   public static int id2132023232 = 2132023232;
   /**
    * Jumps from 2132023232 to 2132023241, skipping eight values.
    */
   public static int id2132023241 = 2132023241;
   public static int id2132023244 = 2132023244;
   public static int id2132023245 = 2132023245;
   public static int id2132023247 = 2132023247;
   public static int id2132023248 = 2132023248;
   public static int id2132023250 = 2132023250;
   public static int id2132023251 = 2132023251;
   public static int id2132023252 = 2132023252;
   public static int id2132023253 = 2132023253;
   public static int id2132023254 = 2132023254;
   /**
    * Another jump, from 2132023254 to 2132023263, again skipping eight values.
    */
   public static int id2132023263 = 2132023263;
   public static int id2132023264 = 2132023264;
   public static int id2132023266 = 2132023266;
   public static int id2132023267 = 2132023267;
   public static int id2132023268 = 2132023268;
   public static int id2132023269 = 2132023269;
   public static int id2132023271 = 2132023271;
   public static int id2132023272 = 2132023272;
   public static int id2132023274 = 2132023274;
   /**
    * From 2132023274 the next four steps are six, four, six and six. After that the steps shrink
    * to between one and three up to the last value.
    */
   public static int id2132023280 = 2132023280;
   public static int id2132023284 = 2132023284;
   public static int id2132023290 = 2132023290;
   public static int id2132023296 = 2132023296;
   public static int id2132023298 = 2132023298;
   public static int id2132023300 = 2132023300;
   public static int id2132023302 = 2132023302;
   public static int id2132023305 = 2132023305;
   public static int id2132023308 = 2132023308;
   public static int id2132023309 = 2132023309;
   public static int id2132023311 = 2132023311;
   public static int id2132023313 = 2132023313;
   public static int id2132023314 = 2132023314;
   public static int id2132023317 = 2132023317;
   public static int id2132023318 = 2132023318;
   /**
    * The highest value, 2132023319, still leaves ample room below Integer.MAX_VALUE, so these
    * literals compile as int without an L suffix.
    */
   public static int id2132023319 = 2132023319;
}
