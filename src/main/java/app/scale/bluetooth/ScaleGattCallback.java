/*
 * Data listener that also receives GATT connection changes and decoded weight measurements.
 */
package app.scale.bluetooth;

import android.bluetooth.BluetoothGatt;

import dataflow.DataListener;

import java.util.UUID;

public interface ScaleGattCallback extends DataListener {

    void onConnectionEvent(BluetoothGatt gatt, int status, int newState);

    void onMeasuredData(UUID uuid, double weight, int unit, double impedance, int flags);
}
