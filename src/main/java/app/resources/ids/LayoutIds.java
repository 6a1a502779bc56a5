/*
 * Four mutable static int fields, each initialized to the number in its name.
 */
package app.resources.ids;

public final class LayoutIds {
   public static int id2131558504 = 2131558504;
   public static int id2131558505 = 2131558505;
   public static int id2131558506 = 2131558506;
   public static int id2131559474 = 2131559474;
}
