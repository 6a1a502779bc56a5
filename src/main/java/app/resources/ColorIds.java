/*
 * Holds twenty-one static int fields in ascending order, each starting out equal to the number in
 * its own name; there are no methods, so readers use the fields directly.
 */
package app.resources;

public final class ColorIds {
   /**
    * These fields are not final, so javac does not inline them into the classes that read them;
    * each read goes through the field at run time, and an assignment anywhere is seen by later
    * reads in that thread.
    */
   public static int id2130970416 = 2130970416;
   public static int id2130970419 = 2130970419;
   public static int id2130970488 = 2130970488;
   public static int id2130970547 = 2130970547;
   public static int id2130970550 = 2130970550;
   public static int id2130970709 = 2130970709;
   public static int id2130970962 = 2130970962;
   public static int id2130970970 = 2130970970;
   public static int id2130970971 = 2130970971;
   public static int id2130970997 = 2130970997;
   public static int id2130971006 = 2130971006;
   public static int id2130971007 = 2130971007;
   public static int id2130971008 = 2130971008;
   public static int id2130971009 = 2130971009;
   public static int id2130971010 = 2130971010;
   public static int id2130971280 = 2130971280;
   public static int id2130971322 = 2130971322;
   public static int id2130971343 = 2130971343;
   public static int id2130971355 = 2130971355;
   public static int id2130971422 = 2130971422;
   public static int id2130971460 = 2130971460;
}
