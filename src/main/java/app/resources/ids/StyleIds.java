/*
 * Ten mutable static int fields, each starting at the number in its own name. The values are
 * sparse, running from 2132017781 to 2132022736, a span of 4955.
 */
package app.resources.ids;

public final class StyleIds {
   public static int id2132017781 = 2132017781;
   public static int id2132018334 = 2132018334;
   public static int id2132019150 = 2132019150;
   public static int id2132021094 = 2132021094;
   public static int id2132021160 = 2132021160;
   public static int id2132021163 = 2132021163;
   public static int id2132021217 = 2132021217;
   public static int id2132021556 = 2132021556;
   public static int id2132021563 = 2132021563;
   public static int id2132022736 = 2132022736;
}
