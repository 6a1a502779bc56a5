/*
 * Holds twenty-two mutable static int fields, each starting out equal to the number in its own
 * name. The values range from 2132083935 to 2132084003, a span of 68.
 */
package app.resources;

public final class PluralIds {
   public static int id2132083978 = 2132083978;
   public static int id2132083983 = 2132083983;
   public static int id2132084002 = 2132084002;
   public static int id2132084003 = 2132084003;
   /**
    * The order breaks here: values drop from 2132084003 to 2132083935 and then jump around. No
    * initializer reads another field, so reordering the lines changes no value.
    */
   public static int id2132083935 = 2132083935;
   public static int id2132083937 = 2132083937;
   public static int id2132083938 = 2132083938;
   public static int id2132083943 = 2132083943;
   public static int id2132083947 = 2132083947;
   public static int id2132083941 = 2132083941;
   public static int id2132083954 = 2132083954;
   public static int id2132083957 = 2132083957;
   public static int id2132083958 = 2132083958;
   public static int id2132083966 = 2132083966;
   public static int id2132083959 = 2132083959;
   public static int id2132083960 = 2132083960;
   public static int id2132083963 = 2132083963;
   public static int id2132083964 = 2132083964;
   public static int id2132083965 = 2132083965;
   public static int id2132083970 = 2132083970;
   public static int id2132083972 = 2132083972;
   public static int id2132083976 = 2132083976;
}
