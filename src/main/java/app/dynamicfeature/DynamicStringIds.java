/*
 * Eight string-named int values in public static fields. None is final, so they are not
 * compile-time constants and cannot be used as switch case labels.
 */
package app.dynamicfeature;

public final class DynamicStringIds {
    public static int dynamicStringIdA = 2132017654;
    public static int dynamicStringIdB = 2132018866;
    public static int dynamicStringIdC = 2132020130;
    public static int dynamicStringIdD = 2132020132;
    public static int dynamicStringIdE = 2132021584;
    public static int dynamicStringIdF = 2132024003;
    public static int dynamicStringIdG = 2132024008;
    public static int dynamicStringIdH = 2132024012;
}
