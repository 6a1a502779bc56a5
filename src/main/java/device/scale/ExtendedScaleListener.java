/*
 * Adds three boolean state callbacks, named R, T0 and C0, to the full-measure listener.
 */
package device.scale;

public interface ExtendedScaleListener extends ExtendedMeasureListener {

    void onStateR(boolean stateR);

    void onStateT0(boolean stateT0);

    void onStateC0(boolean stateC0);

}
