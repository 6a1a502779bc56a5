/*
 * Five string-named int values held in public static fields, each reassignable since none is
 * final.
 */
package app.ids;

public final class StringIds {
    public static int stringIdA = 2132018589;
    public static int stringIdB = 2132020160;
    public static int stringIdC = 2132020163;
    public static int stringIdD = 2132020578;
    public static int stringIdE = 2132021650;
}
