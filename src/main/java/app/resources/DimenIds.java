/*
 * A single mutable static int field, initialized to the number spelled in its name.
 */
package app.resources;

public final class DimenIds {
   public static int id2130903082 = 2130903082;
}
