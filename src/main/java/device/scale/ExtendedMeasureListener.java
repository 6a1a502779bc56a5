/*
 * Extends ScaleCallback with one callback that reports a whole reading at once: weight and
 * impedances, flags for fixed values, the scan result, an integer list and body-fat figures.
 */
package device.scale;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.ArrayList;

public interface ExtendedMeasureListener extends ScaleCallback {

    void onMeasureFull(boolean isFix, boolean isEnd, boolean isFixImpedance, double weight, int impedance50, boolean isFixFat, ScanResult scanResult, double impedanceLF20, boolean isFixMuscle, boolean isFixWater, boolean isFixBone, ArrayList<Integer> list, double bodyFat, int bodyFatLevel, boolean correctFat, boolean impedanceMulti, int boneControl, int muscleControl);

}
