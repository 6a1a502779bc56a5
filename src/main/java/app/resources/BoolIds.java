/*
 * One mutable static int field, starting out equal to the number in its own name.
 */
package app.resources;

public final class BoolIds {
   public static int id2131034127 = 2131034127;
}
