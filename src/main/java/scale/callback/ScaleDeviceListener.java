/*
 * Extends the GATT callback with hooks for measurement history, device events that carry a
 * resistance writer, a weight range check in kilograms, and an enabled query.
 */
package scale.callback;

import app.elletix.KalmanHistory;
import app.scale.bluetooth.ScaleGattCallback;
import scale.resistance.ResistanceWriter;

public interface ScaleDeviceListener extends ScaleGattCallback {
    void onDataReceived(KalmanHistory results);

    void onDeviceEvent(int eventType, ResistanceWriter resistanceWriter);

    boolean isWithinRange(Double weightInKg);

    boolean isEnabled();
}
