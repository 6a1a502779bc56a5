/*
 * Binds the kitchen manager to the base callback and writes the characteristics it finds straight
 * into the manager's fields. c looks up the service and both characteristics, and a asks for one
 * Request on the data characteristic. e, f and g pass each characteristic on to the manager's
 * KitchenCallback, h advances the write queue, and j forgets the characteristics.
 */
package scale.ble.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;

import ble.uuid.BleUuids;
import scale.ble.device.KitchenBleManager.KitchenCallback;

/**
 * GATT callback for the kitchen scale manager.
 */
class KitchenGattCallback extends BleManager<KitchenCallback>.e_2 {

    /**
     * The manager whose fields this callback writes; it is also the outer instance bound by
     * manager.super().
     */
    final KitchenBleManager owner;

    KitchenGattCallback(KitchenBleManager manager) {
        // The base callback is an inner class of BleManager, so it has to be tied to this manager
        // instance.
        manager.super();
        owner = manager;
    }

    @Override
    protected Queue<com.dravanex.qnble.blemanage.profile.BleManager.Request> a(BluetoothGatt gatt) {
        Queue<com.dravanex.qnble.blemanage.profile.BleManager.Request> requests = new LinkedList<>();
        requests.add(com.dravanex.qnble.blemanage.profile.BleManager.Request.e(owner.dataCharacteristic));
        return requests;
    }

    @Override
    protected boolean c(BluetoothGatt gatt) {
        owner.service = gatt.getService(BleUuids.serviceFff0);
        if (owner.service != null) {
            owner.dataCharacteristic = owner.q(gatt, BleUuids.serviceFff0, BleUuids.characteristicFff1);
            owner.commandCharacteristic = owner.q(gatt, BleUuids.serviceFff0, BleUuids.characteristicFff2);
        }
        // Succeeds only when both characteristics were found. If the service is missing, both keep
        // whatever values they had, which j sets to null.
        return owner.dataCharacteristic != null && owner.commandCharacteristic != null;
    }

    @Override
    protected void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.e(gatt, characteristic);
        ((KitchenCallback) owner.a).onCharacteristic(characteristic);
    }

    @Override
    protected void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.f(gatt, characteristic);
        ((KitchenCallback) owner.a).onCharacteristic(characteristic);
    }

    @Override
    protected void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.g(gatt, characteristic);
        ((KitchenCallback) owner.a).onCharacteristic(characteristic);
    }

    @Override
    protected void h(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Each h event sends at most one queued entry through writeNext.
        owner.writeNext();
    }

    @Override
    protected void j() {
        owner.dataCharacteristic = null;
        owner.commandCharacteristic = null;
    }
}
