/*
 * Holds the kitchen scale's GATT service and its two characteristics, which KitchenGattCallback
 * fills in during c and clears in j. Writes pass through doWrite, where pendingValue marks a write
 * in flight. The callback's h hook calls writeNext, which sends the next queued entry or clears
 * that marker.
 */
package scale.ble.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.b_2;
import com.dravanex.scale.model.a_2;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Kitchen scale BLE manager.
 */
public class KitchenBleManager extends BleManager<KitchenBleManager.KitchenCallback> {

    /**
     * Kitchen scale callback interface.
     */
    public interface KitchenCallback extends b_2 {
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    private ConcurrentLinkedQueue<a_2> writeQueue = new ConcurrentLinkedQueue<>();
    BluetoothGattService service;
    BluetoothGattCharacteristic dataCharacteristic;
    BluetoothGattCharacteristic commandCharacteristic;
    private final e_2 gattCallback = new KitchenGattCallback(this);
    /**
     * Non-null while a write counts as outstanding; cleared when writeNext finds the queue empty
     * or when F returns false.
     */
    private byte[] pendingValue;

    final void writeNext() {
        if (!writeQueue.isEmpty()) {
            a_2 entry = writeQueue.poll();
            doWrite(entry.a(), entry.b());
        } else {
            pendingValue = null;
        }
    }

    /**
     * A null value leaves pendingValue as it was, so a null write on its own never marks the
     * manager busy.
     */
    private void doWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value != null) {
            pendingValue = value;
        }
        characteristic.setValue(value);
        boolean ok = F(characteristic);
        if (!ok) {
            pendingValue = null;
        }
    }

    public KitchenBleManager(Context context) {
        super(context);
    }

    @Override
    protected e_2 s() {
        return gattCallback;
    }

    @Override
    protected void t() {
        i = "KITCHEN";
    }
}
