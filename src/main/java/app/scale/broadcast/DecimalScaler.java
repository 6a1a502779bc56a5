/*
 * Divides an integer by a scale factor, then divides by 10 until the result no longer exceeds 300.
 */
package app.scale.broadcast;

public class DecimalScaler {

    /**
     * 将一个整数除以比例变成小数，结果大于300时不断除以10
     */
    public static double scaleDownToRange(int realInteger, double scaleFactor) {
        double decimal = realInteger / scaleFactor;
        while (decimal > 300) {
            decimal /= 10;
        }
        return decimal;
    }
}
