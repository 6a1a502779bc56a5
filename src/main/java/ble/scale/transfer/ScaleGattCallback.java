/*
 * Adds to the base GATT callback the MTU setting, write-completion hook and header send that a
 * transfer needs.
 */
package ble.scale.transfer;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public abstract interface ScaleGattCallback extends bluetooth.ScaleGattCallback {

    void setMtu(int mtu);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void sendHeader();
}
