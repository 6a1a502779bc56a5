/*
 * Holds one static GATT event handler whose body is empty.
 */
package app.scale.bluetooth;

import android.bluetooth.BluetoothGatt;

public final class GattEventHelper {

    public static void handleGattEvent(ScaleGattCallback callback, BluetoothGatt gatt, int status, int newState) {
    }
}
