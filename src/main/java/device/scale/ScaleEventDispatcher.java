/*
 * Offers one static dispatchEvent entry taking a ScaleCallback, a fat value, impedance and two
 * flags.
 */
package device.scale;

public final class ScaleEventDispatcher {
    public static void dispatchEvent(ScaleCallback scaleCallback, int fatValue, boolean isEqual, double resistance, boolean isFixImpedance) {
    }
}
