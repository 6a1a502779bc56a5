/*
 * Five view-named int values held in public, static fields that any code may reassign.
 */
package app.dynamicfeature;

public final class DynamicViewIds {
    public static int dynamicViewIdA = 2131362434;
    public static int dynamicViewIdB = 2131362584;
    public static int dynamicViewIdC = 2131368339;
    public static int dynamicViewIdD = 2131370828;
    public static int dynamicViewIdE = 2131370899;
}
