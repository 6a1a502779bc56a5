/*
 * Works out which of two layouts a normal scale uses and records its characteristics on the
 * NormalBleManager. c prefers the FFF0 service, taking measure FFF1, control FFF2 and a serial
 * characteristic from a second service. Otherwise it takes six characteristics from FFE0 and the
 * generic access service, and in both cases it then looks separately for the OTA service. a builds
 * the Request queue from what c found, e, f and g pass incoming characteristics to the manager's
 * NormalCallback, h advances the manager's write queue, and j drops most characteristic
 * references.
 */
package scale.ble.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.scanner.ScanResult;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import ble.uuid.BleUuids;
import scale.ble.device.NormalBleManager.NormalCallback;

/**
 * GATT callback for the normal scale manager.
 */
class NormalGattCallback extends BleManager<NormalCallback>.e_2 {

    final NormalBleManager owner;

    NormalGattCallback(NormalBleManager manager) {
        manager.super();
        owner = manager;
    }

    @Override
    protected Queue<com.dravanex.qnble.blemanage.profile.BleManager.Request> a(BluetoothGatt gatt) {
        Queue<com.dravanex.qnble.blemanage.profile.BleManager.Request> requests = new LinkedList<>();
        // The measure characteristic always leads the queue; extra and OTA requests follow only
        // when those characteristics are non-null.
        requests.add(com.dravanex.qnble.blemanage.profile.BleManager.Request.e(owner.measureCharacteristic));
        if (owner.extraCharacteristic != null) {
            requests.add(com.dravanex.qnble.blemanage.profile.BleManager.Request.d(owner.extraCharacteristic));
        }
        if (owner.otaCharacteristic != null) {
            requests.add(com.dravanex.qnble.blemanage.profile.BleManager.Request.f(owner.otaCharacteristic));
        }
        return requests;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected boolean c(BluetoothGatt gatt) {
        boolean hasFffService = false;
        BluetoothGattService hrService = gatt.getService(BleUuids.serviceFff0);
        if (hrService != null) {
            hasFffService = true;
        }
        owner.v(hrService);
        owner.statusCharacteristic = owner.q(gatt, BleUuids.batteryService, BleUuids.batteryLevel);
        // Reset on each pass so a serial characteristic from an earlier discovery is not reused
        // when the FFF0 branch is not taken.
        owner.serialCharacteristic = null;
        if (hasFffService) {
            // Fires as soon as the FFF0 service exists, before its characteristics are checked, so
            // it can come ahead of a false result from c.
            owner.a.onSupportReady();
            owner.measureCharacteristic = owner.q(gatt, BleUuids.serviceFff0, BleUuids.characteristicFff1);
            owner.controlCharacteristic = owner.q(gatt, BleUuids.serviceFff0, BleUuids.characteristicFff2);
            BluetoothGattService devInfo = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
            owner.v(devInfo);
            if (devInfo != null) {
                owner.serialCharacteristic = devInfo.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }
        } else {
            owner.measureCharacteristic = owner.q(gatt, BleUuids.serviceFfe0, BleUuids.characteristicFfe1);
            owner.controlCharacteristic = owner.q(gatt, BleUuids.serviceFfe0, BleUuids.characteristicFfe3);
            owner.extraCharacteristic = owner.q(gatt, BleUuids.serviceFfe0, BleUuids.characteristicFfe2);
            owner.sendCharacteristic = owner.q(gatt, BleUuids.serviceFfe0, BleUuids.characteristicFfe4);
            // The OTA read characteristic comes from the generic access service's device name
            // characteristic, not from FFE0.
            owner.otaCharacteristic = owner.q(gatt, BleUuids.genericAccessService, BleUuids.deviceNameCharacteristic);
            owner.versionCharacteristic = owner.q(gatt, BleUuids.serviceFfe0, BleUuids.characteristicFfe5);
        }

        hrService = gatt.getService(BleUuids.uuidPrimary);
        owner.v(hrService);
        // Cleared first so that a missing OTA service leaves no old write target; sendOta then
        // does nothing.
        owner.otaWriteCharacteristic = null;
        if (hrService != null) {
            owner.otaWriteCharacteristic = owner.q(gatt, BleUuids.uuidPrimary, BleUuids.uuidSecondary);
            // Raised only when the OTA service is present, and only after otaWriteCharacteristic
            // has been assigned.
            owner.a.onOtaPrepare();
        }
        // Devices whose name is in ScanResult.j need only the measure characteristic; all others
        // need both measure and control. Example: a named device not in j that lacks control makes
        // c return false.
        if (gatt.getDevice().getName() != null && ScanResult.j.contains(gatt.getDevice().getName())) {
            return owner.measureCharacteristic != null;
        }
        return owner.measureCharacteristic != null && owner.controlCharacteristic != null;
    }

    @Override
    protected void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.e(gatt, characteristic);
        ((NormalCallback) owner.a).onCharacteristic(characteristic);
    }

    @Override
    protected void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.f(gatt, characteristic);
        ((NormalCallback) owner.a).onCharacteristic(characteristic);
    }

    @Override
    protected void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.g(gatt, characteristic);
        ((NormalCallback) owner.a).onCharacteristic(characteristic);
    }

    @Override
    protected void h(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Hands control to writeNext, which writes the next queued entry or clears pendingBytes.
        owner.writeNext();
    }

    @Override
    protected void j() {
        // serialCharacteristic and otaWriteCharacteristic are left alone here; c resets both on
        // its next pass.
        owner.measureCharacteristic = null;
        owner.controlCharacteristic = null;
        owner.extraCharacteristic = null;
        owner.sendCharacteristic = null;
        owner.otaCharacteristic = null;
        owner.statusCharacteristic = null;
        owner.versionCharacteristic = null;
    }
}
