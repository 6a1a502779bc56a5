/*
 * Nine mutable static string resource IDs, stringA to stringI, ascending by value within a narrow
 * span from 2132022333 to 2132022350.
 */
package di.module;

public final class BottomSheetStringIds {
    public static int stringA = 2132022333;
    public static int stringB = 2132022335;
    public static int stringC = 2132022336;
    public static int stringD = 2132022338;
    public static int stringE = 2132022343;
    public static int stringF = 2132022345;
    public static int stringG = 2132022348;
    public static int stringH = 2132022349;
    public static int stringI = 2132022350;
}
