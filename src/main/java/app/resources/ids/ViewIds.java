/*
 * Holds thirty-nine mutable static int fields in ascending order, each starting out equal to the
 * number in its own name, with no methods.
 */
package app.resources.ids;

public final class ViewIds {
   /**
    * Values here are widely spaced, from 2131362045 up to 2131370685, a span of 8640, so
    * neighbouring fields rarely differ by one.
    */
   public static int id2131362045 = 2131362045;
   public static int id2131362245 = 2131362245;
   public static int id2131362270 = 2131362270;
   public static int id2131362280 = 2131362280;
   public static int id2131362284 = 2131362284;
   public static int id2131362320 = 2131362320;
   public static int id2131362761 = 2131362761;
   public static int id2131363614 = 2131363614;
   public static int id2131364033 = 2131364033;
   public static int id2131364541 = 2131364541;
   public static int id2131364601 = 2131364601;
   public static int id2131364611 = 2131364611;
   public static int id2131364614 = 2131364614;
   public static int id2131364945 = 2131364945;
   public static int id2131365087 = 2131365087;
   public static int id2131365104 = 2131365104;
   public static int id2131365259 = 2131365259;
   public static int id2131365363 = 2131365363;
   public static int id2131365365 = 2131365365;
   public static int id2131365368 = 2131365368;
   public static int id2131365504 = 2131365504;
   /**
    * One of the few tight runs: this value and the two around it, 2131365504 through 2131365506,
    * are consecutive.
    */
   public static int id2131365505 = 2131365505;
   public static int id2131365506 = 2131365506;
   public static int id2131365920 = 2131365920;
   public static int id2131366472 = 2131366472;
   /**
    * This field is not final, so each read goes through it at run time with no compile-time copy
    * elsewhere; reassigning it changes what every later reader in that thread sees.
    */
   public static int id2131367097 = 2131367097;
   public static int id2131367709 = 2131367709;
   public static int id2131368713 = 2131368713;
   public static int id2131369063 = 2131369063;
   public static int id2131369162 = 2131369162;
   public static int id2131369185 = 2131369185;
   public static int id2131369190 = 2131369190;
   public static int id2131369192 = 2131369192;
   public static int id2131370338 = 2131370338;
   public static int id2131370340 = 2131370340;
   public static int id2131370348 = 2131370348;
   public static int id2131370465 = 2131370465;
   public static int id2131370589 = 2131370589;
   public static int id2131370685 = 2131370685;
}
