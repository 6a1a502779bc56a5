/*
 * Holds the characteristics a normal scale exposes and keeps writes to them in order.
 * NormalGattCallback fills the characteristic fields on discovery. sendOta, sendCommand and
 * sendData write at once when pendingBytes is null, and otherwise append to writeQueue, which the
 * callback's h hook drains one entry at a time through writeNext. These send methods and writeNext
 * are synchronized, so checking pendingBytes and enqueueing happen as one step.
 */
package scale.ble.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.b_2;
import com.dravanex.scale.model.a_2;

import java.util.concurrent.ConcurrentLinkedQueue;

import ble.uuid.BleUuids;

/**
 * Normal scale BLE manager.
 */
public class NormalBleManager extends BleManager<NormalBleManager.NormalCallback> {

    /**
     * Normal scale callback interface.
     */
    public interface NormalCallback extends b_2 {
        void onOtaPrepare();

        void onSupportReady();

        void onOtaProgress();

        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    /**
     * Read by readStatus; NormalGattCallback takes it from the battery service's level
     * characteristic.
     */
    BluetoothGattCharacteristic statusCharacteristic;
    BluetoothGattCharacteristic versionCharacteristic;
    BluetoothGattCharacteristic controlCharacteristic;
    BluetoothGattCharacteristic measureCharacteristic;
    BluetoothGattCharacteristic extraCharacteristic;
    /**
     * Set only when discovery takes the FFE0 branch; while it is null, sendCommand falls back to
     * controlCharacteristic.
     */
    BluetoothGattCharacteristic sendCharacteristic;
    BluetoothGattCharacteristic otaCharacteristic;
    BluetoothGattCharacteristic otaWriteCharacteristic;
    BluetoothGattCharacteristic serialCharacteristic;
    private ConcurrentLinkedQueue<a_2> writeQueue = new ConcurrentLinkedQueue<>();
    private final e_2 gattCallback = new NormalGattCallback(this);
    /**
     * Non-null while a write is outstanding. Example: three sendOta calls in a row write the first
     * at once and queue the other two. Each h event then writes one more, and the h after the
     * third finds the queue empty and clears this, so the next send goes out directly.
     */
    private byte[] pendingBytes;

    NormalBleManager(Context context) {
        super(context);
    }

    final synchronized void writeNext() {
        if (!writeQueue.isEmpty()) {
            a_2 entry = writeQueue.poll();
            doWrite(entry.a(), entry.b());
        } else {
            pendingBytes = null;
        }
    }

    /**
     * Records the value before writing so later sends queue behind it. If F returns false the
     * marker is cleared, so the next send writes directly.
     */
    private void doWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value != null) {
            pendingBytes = value;
        }
        characteristic.setValue(value);
        if (!F(characteristic)) {
            pendingBytes = null;
        }
        // Any attempt on the OTA write characteristic, whether or not F succeeded, reports
        // onOtaProgress through a; ScaleBleController counts these calls to compute its
        // percentage.
        if (characteristic.getUuid().toString().equals(BleUuids.uuidSecondary.toString())) {
            a.onOtaProgress();
        }
    }

    public synchronized void sendOta(byte[] data) {
        if (otaWriteCharacteristic != null) {
            if (pendingBytes == null) {
                doWrite(otaWriteCharacteristic, data);
            }else{
                a_2 entry = new a_2();
                entry.c(otaWriteCharacteristic);
                entry.d(data);
                writeQueue.add(entry);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean readStatus() {
        // Returns false without reading when the status characteristic was not found.
        if (statusCharacteristic != null) {
            return A(statusCharacteristic);
        }
        return false;
    }

    public void readSerial() {
        if (serialCharacteristic != null) {
            A(serialCharacteristic);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void sendCommand(byte[] data) {
        // Sends to sendCharacteristic when it exists, otherwise to controlCharacteristic; does
        // nothing when both are null.
        BluetoothGattCharacteristic target = sendCharacteristic != null ? sendCharacteristic : controlCharacteristic;
        if (target != null) {
            if (pendingBytes == null) {
                doWrite(target, data);
            }else{
                a_2 entry = new a_2();
                entry.c(target);
                entry.d(data);
                writeQueue.add(entry);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void sendData(byte[] data) {
        if (controlCharacteristic != null) {
            if (pendingBytes == null) {
                doWrite(controlCharacteristic, data);
            } else {
                controlCharacteristic.setValue(data);
                a_2 entry = new a_2();
                entry.c(controlCharacteristic);
                entry.d(data);
                writeQueue.add(entry);
            }
        }
    }

    @Override
    protected e_2 s() {
        return gattCallback;
    }

    @Override
    protected void t() {
        i = "NORMAL";
    }
}
