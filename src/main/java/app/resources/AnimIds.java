/*
 * Two mutable static int fields, each starting out equal to the number in its own name.
 */
package app.resources;

public final class AnimIds {
   public static int id2131296261 = 2131296261;
   public static int id2131296262 = 2131296262;
}
