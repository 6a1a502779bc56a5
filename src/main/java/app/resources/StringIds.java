/*
 * Seven mutable static int fields, each starting at the number in its own name; 2131886125 and
 * 2131886127 are among the values skipped.
 */
package app.resources;

public final class StringIds {
   public static int id2131886121 = 2131886121;
   public static int id2131886122 = 2131886122;
   public static int id2131886123 = 2131886123;
   public static int id2131886124 = 2131886124;
   public static int id2131886126 = 2131886126;
   public static int id2131886128 = 2131886128;
   public static int id2131886130 = 2131886130;
}
