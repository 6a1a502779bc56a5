/*
 * Holds twenty-eight mutable static int fields in ascending order, each starting out equal to the
 * number in its own name, with no methods to read or check them.
 */
package app.resources;

public final class IntegerIds {
   public static int id2131102012 = 2131102012;
   public static int id2131102013 = 2131102013;
   public static int id2131102014 = 2131102014;
   public static int id2131102016 = 2131102016;
   public static int id2131102017 = 2131102017;
   public static int id2131102018 = 2131102018;
   /**
    * A gap opens here, from 2131102018 to 2131102028, so the values cannot be treated as a dense
    * range indexed from the first one.
    */
   public static int id2131102028 = 2131102028;
   public static int id2131102031 = 2131102031;
   public static int id2131102032 = 2131102032;
   public static int id2131102038 = 2131102038;
   public static int id2131102039 = 2131102039;
   public static int id2131102040 = 2131102040;
   public static int id2131102041 = 2131102041;
   public static int id2131102043 = 2131102043;
   public static int id2131102044 = 2131102044;
   public static int id2131102045 = 2131102045;
   public static int id2131102046 = 2131102046;
   public static int id2131102047 = 2131102047;
   public static int id2131102049 = 2131102049;
   public static int id2131102050 = 2131102050;
   public static int id2131102052 = 2131102052;
   public static int id2131102053 = 2131102053;
   public static int id2131102054 = 2131102054;
   public static int id2131102055 = 2131102055;
   public static int id2131102056 = 2131102056;
   public static int id2131102057 = 2131102057;
   public static int id2131102058 = 2131102058;
   /**
    * The last and largest value, 2131102059, lies 47 above the first, 2131102012, across only 28
    * fields.
    */
   public static int id2131102059 = 2131102059;
}
