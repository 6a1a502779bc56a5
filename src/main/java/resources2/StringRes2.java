/*
 * Holds seventeen public static int fields, stringA through stringQ, each set to a fixed value.
 */
package resources2;

public final class StringRes2 {
    /**
     * Values rise strictly in declaration order, so no two fields share a value. Because no field
     * is final, these are not compile-time constants, so callers read the current value at runtime
     * and any code can change it.
     */
    public static int stringA = 2132017909;
    public static int stringB = 2132017939;
    public static int stringC = 2132018031;
    public static int stringD = 2132018912;
    public static int stringE = 2132020505;
    public static int stringF = 2132021975;
    public static int stringG = 2132022050;
    public static int stringH = 2132022061;
    public static int stringI = 2132022062;
    public static int stringJ = 2132022838;
    public static int stringK = 2132023551;
    public static int stringL = 2132023552;
    public static int stringM = 2132023553;
    public static int stringN = 2132023555;
    public static int stringO = 2132023556;
    public static int stringP = 2132023823;
    public static int stringQ = 2132023869;
}
