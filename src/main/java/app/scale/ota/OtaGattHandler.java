/*
 * Handles the GATT events of one ScaleOtaManager connection and keeps the owner's characteristic
 * fields in step with them. Discovery in c looks up the standard scale services, a vendor FFE0
 * service and the OTA service, and stores what it finds on the owner. It then reports whether the
 * four OTA characteristics exist and returns whether the full measurement set is present. The
 * request queue built in a is read from those stored fields, so it reflects the last discovery.
 * The other overrides forward characteristics to the owner's callback and move its command and OTA
 * write queues on through sendNextCommand and sendNextPendingWrite; j drops the stored references
 * and onMtuChanged sets the OTA packet size.
 */
package app.scale.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.log.WspLogger;
import ble.uuid.BleExtraUuids;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Holds no state of its own beyond the owner reference; every result is written into the owner's
 * package-private fields.
 */
class OtaGattHandler extends BleManager<ScaleOtaManager.OtaCallback>.e_2 {

    OtaGattHandler(ScaleOtaManager manager) {
        // manager.super() is required because e_2 is an inner class of BleManager, so each
        // instance must be bound to an enclosing manager; here that is the same manager kept in
        // owner.
        manager.super();
        this.owner = manager;
    }

    final ScaleOtaManager owner;

    /**
     * Builds one request per stored characteristic that is non-null, in a fixed order: current
     * time, user control, the data characteristics, then OTA characteristics B to E. All of them
     * come from fields set in c, so after j, when they are null, the queue is empty.
     */
    @Override
    protected Queue<BleManager.Request> a(BluetoothGatt gatt) {
        Queue<BleManager.Request> readQueue = new LinkedList<>();

        if (owner.currentTimeChar != null) {
            readQueue.add(BleManager.Request.e(owner.currentTimeChar));
        }
        if (owner.userControlChar != null) {
            readQueue.add(BleManager.Request.d(owner.userControlChar));
        }
        // When FFE0 exists, c has made commandChar the same object as dataChar, so only dataChar
        // is queued to avoid adding that characteristic twice; without FFE0 the two can differ and
        // both are queued.
        if (owner.ffe0Service != null) {
            if (owner.dataChar != null) {
                readQueue.add(BleManager.Request.e(owner.dataChar));
            }
        } else {
            if (owner.commandChar != null) {
                readQueue.add(BleManager.Request.e(owner.commandChar));
            }
            if (owner.dataChar != null) {
                readQueue.add(BleManager.Request.e(owner.dataChar));
            }
        }
        if (owner.otaCharB != null) {
            readQueue.add(BleManager.Request.e(owner.otaCharB));
        }
        if (owner.otaCharC != null) {
            readQueue.add(BleManager.Request.e(owner.otaCharC));
        }
        if (owner.otaCharD != null) {
            readQueue.add(BleManager.Request.e(owner.otaCharD));
        }
        if (owner.otaCharE != null) {
            readQueue.add(BleManager.Request.e(owner.otaCharE));
        }
        return readQueue;
    }

    /**
     * Each service is looked up on its own, and a missing one leaves its characteristic fields
     * unchanged, so the order of the blocks decides which service wins when two of them fill the
     * same field.
     */
    @Override
    protected boolean c(BluetoothGatt gatt) {

        owner.currentTimeService = gatt.getService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"));
        owner.v(owner.currentTimeService);
        if (owner.currentTimeService != null) {
            owner.currentTimeChar = owner.currentTimeService.getCharacteristic(UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb"));
            owner.commandChar = owner.currentTimeService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
            owner.writeChar = owner.currentTimeService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
        }

        owner.userDataService = gatt.getService(UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb"));
        owner.v(owner.userDataService);
        if (owner.userDataService != null) {
            owner.userControlChar = owner.userDataService.getCharacteristic(UUID.fromString("00002a9f-0000-1000-8000-00805f9b34fb"));
            owner.userDataChar = owner.userDataService.getCharacteristic(UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb"));
            owner.userHeightChar = owner.userDataService.getCharacteristic(UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb"));
            owner.birthdayChar = owner.userDataService.getCharacteristic(UUID.fromString("00002a85-0000-1000-8000-00805f9b34fb"));
            owner.ageChar = owner.userDataService.getCharacteristic(UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb"));
            owner.heightChar = owner.userDataService.getCharacteristic(UUID.fromString("00002aff-0000-1000-8000-00805f9b34fb"));
        }

        owner.bodyService = gatt.getService(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"));
        owner.v(owner.bodyService);
        if (owner.bodyService != null) {
            owner.weightMeasureChar = owner.bodyService.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));
            if (owner.weightMeasureChar != null) {
                // notifySupported changes only when 2A9D is found, so a connection without it
                // keeps the previous value; dispatchCommand reads this flag to choose the call it
                // makes for the weight measurement command.
                if ((owner.weightMeasureChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    WspLogger.logWspDebug("2A9D\u652f\u6301notify");
                    owner.notifySupported = true;
                } else {
                    WspLogger.logWspDebug("2A9D\u4e0d\u652f\u6301notify");
                    owner.notifySupported = false;
                }
            }

            owner.weightFeatureChar = owner.bodyService.getCharacteristic(UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb"));
        }

        owner.scaleService = gatt.getService(UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb"));
        owner.v(owner.scaleService);
        if (owner.scaleService != null) {
            owner.bodyCompositionChar = owner.scaleService.getCharacteristic(UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb"));
            owner.bodyFeatureChar = owner.scaleService.getCharacteristic(UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb"));
            owner.dataChar = owner.scaleService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
            owner.serialChar = owner.scaleService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
        }

        owner.deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
        owner.v(owner.deviceInfoService);
        if (owner.deviceInfoService != null) {
            owner.serialNumberChar = owner.deviceInfoService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
        }

        // Runs after the 181B and 1805 blocks, so its FFE1 and FFE2 replace dataChar and
        // serialChar, and the same two objects replace commandChar and writeChar from FFF1 and
        // FFF2. For example, on a device with both 1805 and FFE0, a command aimed at FFF2 is
        // written to FFE2.
        owner.ffe0Service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
        owner.v(owner.ffe0Service);
        if (owner.ffe0Service != null) {
            owner.dataChar = owner.ffe0Service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
            owner.serialChar = owner.ffe0Service.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
            owner.commandChar = owner.dataChar;
            owner.writeChar = owner.serialChar;
        }

        // Stored before the OTA lookups so requestMtu can reach this connection; j sets it back to
        // null.
        owner.otaGatt = gatt;
        UUID otaServiceUuid = BleExtraUuids.bleUuidA;
        BluetoothGattService bluetoothGattService = gatt.getService(otaServiceUuid);
        owner.v(bluetoothGattService);
        // All four lookups use the same OTA service UUID through q; bluetoothGattService is only
        // passed to v.
        owner.otaCharB = owner.q(gatt, otaServiceUuid, BleExtraUuids.bleUuidB);
        owner.otaCharC = owner.q(gatt, otaServiceUuid, BleExtraUuids.bleUuidC);
        owner.otaCharD = owner.q(gatt, otaServiceUuid, BleExtraUuids.bleUuidD);
        owner.otaCharE = owner.q(gatt, otaServiceUuid, BleExtraUuids.bleUuidE);
        // report whether all OTA characteristics were found
        boolean isOtaServiceFound = owner.otaCharB != null && owner.otaCharC != null &&
            owner.otaCharD != null && owner.otaCharE != null;
        // Fires before the return value is worked out, so the callback is raised even when the
        // measurement set below is incomplete.
        owner.a.onServicesDiscovered(isOtaServiceFound);

        // True only if all fourteen characteristics below were found; heightChar, serialNumberChar
        // and the OTA characteristics do not count. With FFE0 present, writeChar, commandChar,
        // dataChar and serialChar all depend on FFE1 and FFE2 existing in that service.
        return owner.currentTimeChar != null && owner.userControlChar != null &&
            owner.userDataChar != null && owner.userHeightChar != null &&
            owner.birthdayChar != null && owner.ageChar != null &&
            owner.weightMeasureChar != null && owner.weightFeatureChar != null &&
            owner.bodyCompositionChar != null && owner.bodyFeatureChar != null &&
            owner.writeChar != null && owner.commandChar != null &&
            owner.dataChar != null && owner.serialChar != null;
    }

    /**
     * Passes on sequenceNo as it stands, which is the last value dispatchCommand stored, not a
     * number tied to this characteristic.
     */
    @Override
    protected void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.e(gatt, characteristic);
        owner.a.onDataReceived(characteristic, owner.sequenceNo);
    }

    @Override
    protected void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.f(gatt, characteristic);
        owner.a.onDataReceived(characteristic, owner.sequenceNo);
    }

    /**
     * Unlike e and f, it also moves the command queue on after forwarding, so the next queued
     * command waits for this event.
     */
    @Override
    protected void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.g(gatt, characteristic);
        owner.a.onDataReceived(characteristic, owner.sequenceNo);
        owner.sendNextCommand();
    }

    /**
     * Moves both queues on: first the command queue, then the OTA write queue.
     */
    @Override
    public void h(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        WspLogger.logWspError("\u51c6\u5907\u56e0\u4e3a\u5199\u5165\u6570\u636e\u7684\u7ed3\u679c\u7ee7\u7eed\u961f\u5217");
        owner.sendNextCommand();
        owner.a.onWriteResponse(gatt, characteristic);
        // Must be cleared before sendNextPendingWrite, which returns early while pendingData is
        // set; otherwise the next queued OTA packet would never be sent.
        owner.pendingData = null;
        owner.sendNextPendingWrite();
    }

    /**
     * Moves the command queue on after a descriptor event without forwarding anything to the
     * callback.
     */
    @Override
    protected void i(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        WspLogger.logWspError("\u51c6\u5907\u56e0\u4e3a\u4f7f\u80fd\u6210\u529f\u7684\u7ed3\u679c\u7ee7\u7eed\u961f\u5217");
        owner.sendNextCommand();
    }

    @Override
    protected void j() {
        // Clears the characteristic and GATT references so that no later call touches objects from
        // a closed connection, and the in-flight OTA packet, whose response will not come. The
        // service fields and notifySupported are left as they are.
        owner.pendingData = null;
        owner.currentTimeChar = null;
        owner.userControlChar = null;
        owner.userDataChar = null;
        owner.userHeightChar = null;
        owner.birthdayChar = null;
        owner.ageChar = null;
        owner.weightMeasureChar = null;
        owner.weightFeatureChar = null;
        owner.bodyCompositionChar = null;
        owner.bodyFeatureChar = null;
        owner.writeChar = null;
        owner.commandChar = null;
        owner.dataChar = null;
        owner.serialChar = null;
        owner.serialNumberChar = null;
        owner.otaCharE = null;
        owner.otaCharD = null;
        owner.otaCharC = null;
        owner.otaCharB = null;
        owner.otaGatt = null;
    }

    /**
     * Turns the MTU into the OTA payload size by removing the 3-byte ATT header: a granted 517
     * gives 514 bytes, while a failed request falls back to 20, the payload of the default 23-byte
     * MTU. The result is stored in owner.packetSize and passed to onMtuSet.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        int mtuSize;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mtuSize = mtu - 3;
        } else {
            mtuSize = 20;
        }
        owner.packetSize = mtuSize;
        owner.a.onMtuSet(owner.packetSize);
    }

}
