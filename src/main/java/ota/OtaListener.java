/*
 * Callbacks that OtaEventUtil calls with the current scale for per-step progress, completion,
 * failure with a code, and upgrade start.
 */
package ota;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;

public interface OtaListener {

    void onProgress(BleScale scale, int progress, JieLiOtaStep step);

    void onOtaEnd(BleScale scale);

    void onFail(BleScale scale, int failType);

    void onUpgrading(BleScale scale);
}
