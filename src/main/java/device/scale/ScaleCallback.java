/*
 * Receives measurer events: stable weight, impedance updates, status and mode changes, raw frames,
 * single and final results, and batched result lists.
 */
package device.scale;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

public interface ScaleCallback {

    void onWeightStable(double weight, int method);

    void onImpedanceUpdate(double impedance50, double impedanceLF20);

    void onStatusChanged(int status, boolean isFix, double weight, boolean isStout);

    /**
     * BaseScaleMeasurer.setMode calls this only when the mode value actually changes.
     */
    void onModeChanged(int status);

    void onRawData(byte[] data);

    void onMeasured(ScaleMeasuredBean scaleMeasuredBean, BleScale scale);

    void onFinalMeasured(ScaleMeasuredBean scaleMeasuredBean, BleScale scale);

    void onMeasuredList(List<ScaleMeasuredBean> scaleMeasuredBeanList);
}
