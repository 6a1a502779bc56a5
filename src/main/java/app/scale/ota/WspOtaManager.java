package app.scale.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.log.WspLogger;
import app.scale.broadcast.UuidUtils;
import ble.uuid.BleExtraUuids;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.a_2;
import com.dravanex.scale.model.d_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Drives two GATT services: the ffa0 service, whose four characteristics take requests through a
 * queue, and the OTA service, whose four characteristics take packet writes through a second
 * queue.
 */
public class WspOtaManager extends BleManager<WspOtaManager.OtaCallback> implements RequestSink {
    /**
     * The ffa0 service.
     */
    BluetoothGattService          otaService;
    /**
     * The ffa1 characteristic, written to.
     */
    BluetoothGattCharacteristic   otaWriteChar;
    /**
     * The ffa2 characteristic, read from.
     */
    BluetoothGattCharacteristic   otaReadChar;
    /**
     * The ffa3 characteristic, written to.
     */
    BluetoothGattCharacteristic   otaSecondChar;
    /**
     * The ffa4 characteristic, read from.
     */
    BluetoothGattCharacteristic   otaThirdChar;
    /**
     * GATT interface
     */
    BluetoothGatt                 gatt;
    /**
     * Characteristics of the OTA service
     */
    BluetoothGattCharacteristic   commandCharacteristic;
    /**
     * Characteristics of the OTA service
     */
    BluetoothGattCharacteristic   dataCharacteristic;
    /**
     * Characteristics of the OTA service
     */
    BluetoothGattCharacteristic   ackCharacteristic;
    /**
     * Type of the last sent request
     */
    BluetoothGattCharacteristic   statusCharacteristic;
    /**
     * Type of the last sent request
     */
    int                           lastStatus;
    /**
     * The request data being sent
     */
    private byte[]                pendingBytes;
    /**
     * Requests waiting to be sent.
     */
    private ConcurrentLinkedQueue<d_2> pendingRequests = new ConcurrentLinkedQueue<>();

    /**
     * 要写入的请求
     */
    private ConcurrentLinkedQueue<a_2> pendingWrites = new ConcurrentLinkedQueue<>();

    /**
     * The OTA data being written
     */
    byte[]                        inFlightData;

    /**
     * Bytes that fit into one packet
     */
    int payloadSize = 20;

    /**
     * Created when the field is initialised, so it exists before the constructor body runs and is
     * what s() always returns.
     */
    private BleManager<OtaCallback>.e_2 gattHandler = new GattRequestHandler(this);

    public WspOtaManager(Context context) {
        super(context);
    }

    /**
     * Sends the next queued OTA packet unless a write is in progress. 发送ota包
     */
    final void sendNextWrite() {
        // A set inFlightData means a write is still under way, so the next packet waits for the
        // write callback.
        if (inFlightData != null) {
            return;
        }
        if (!pendingWrites.isEmpty()) {
            // Only one packet leaves per call; the next one is sent from the write-complete
            // callback.
            a_2 request = pendingWrites.poll();
            writeCharacteristic(request.a(), request.b());
            return;
        }
        // Reached only when inFlightData is already null and the queue is empty.
        inFlightData = null;
    }

    /**
     * Sends the head of the request queue; when the queue is empty it clears pendingBytes so the
     * next enqueue sends straight away.
     */
    final synchronized void sendNextRequest() {
        if (!pendingRequests.isEmpty()) {
            d_2 request = pendingRequests.poll();
            sendByUuid(request.c(), request.a(), request.b());
            return;
        }
        pendingBytes = null;
    }

    /*写入OTA数据*/
    private void writeCharacteristic(BluetoothGattCharacteristic temp, byte[] b) {
        if (b != null) {
            // A null payload leaves inFlightData unchanged.
            inFlightData = b;
        }
        temp.setValue(b);
        boolean result = F(temp);
        // Kept until the write callback clears it; a failed write gets no callback, so it is
        // cleared here.
        if (!result) {
            inFlightData = null;
            WspLogger.logWspVerbose("sendOTAData\u53d1\u9001\u547d\u4ee4\u65f6\u5931\u8d25 -> " + UuidUtils.bytesToHexWithSpaces(b));
        }
    }

    /**
     * 发送指定uuid数据发送指令
     * @param uuid 特征uuid
     * @param data  数据
     * @param type  指令
     */
    private void sendByUuid(String uuid, byte[] data, int type) {
        // A request that carries no data still marks a request as in flight.
        pendingBytes = data != null ? data : new byte[0];
        boolean result = false;
        // A UUID outside these four cases, or a characteristic not yet found, leaves result false.
        switch (uuid) {
            case "0000ffa1-0000-1000-8000-00805f9b34fb":
                if (null != otaWriteChar) {
                    otaWriteChar.setValue(data);
                    result = F(otaWriteChar);
                }
                break;
            case "0000ffa2-0000-1000-8000-00805f9b34fb":
                if (null != otaReadChar) {
                    // ffa2 and ffa4 are read with A, and the request data is ignored for them.
                    result = A(otaReadChar);
                }
                break;
            case "0000ffa3-0000-1000-8000-00805f9b34fb":
                if (null != otaSecondChar) {
                    otaSecondChar.setValue(data);
                    result = F(otaSecondChar);
                }
                break;
            case "0000ffa4-0000-1000-8000-00805f9b34fb":
                if (null != otaThirdChar) {
                    result = A(otaThirdChar);
                }
                break;
        }
        WspLogger.logWspError(UuidUtils.bytesToHexWithSpaces(data) + " sendResult=" + result);
        // A type of -1 keeps the previous lastStatus, which is passed along with the next data
        // callback.
        if (-1 != type) {
            lastStatus = type;
        }
        // On failure no callback will come, so the next queued request is sent now, or
        // pendingBytes is cleared so that a later enqueue starts sending again.
        if (!result) {
            sendNextRequest();
        }
    }

    /*请求入列*/
    @Override
    public synchronized void enqueue(d_2 request) {
        pendingRequests.offer(request);
        // Sending starts here only when no request is in flight; otherwise the GATT callbacks
        // drain the queue.
        if (pendingBytes == null) {
            sendNextRequest();
        }
    }

    /**
     * Disables notifications on the ffa1 and ffa3 characteristics. 禁用通知
     */
    public void disableNotifications() {
        if (otaWriteChar != null)
            l(otaWriteChar);
        if (otaSecondChar != null)
            l(otaSecondChar);

    }

    /**
     * mtu协商
     */
    public void requestMtu() {
        if (gatt != null) {
            // 517 is the largest MTU that can be asked for; the result comes back through
            // onMtuChanged.
            gatt.requestMtu(517);
        } else {
            WspLogger.logWspWarning("otaGatt\u4e3anull");
        }
    }

    @Override
    protected BleManager<OtaCallback>.e_2 s() {
        return gattHandler;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeData(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic characteristic = null;
        // UUIDs that match none of these four leave the characteristic null, and the write is only
        // logged.
        if (BleExtraUuids.commandUuid.equals(uuid)) {
            characteristic = commandCharacteristic;
        } else if (BleExtraUuids.dataUuid.equals(uuid)) {
            characteristic = dataCharacteristic;
        } else if (BleExtraUuids.ackUuid.equals(uuid)) {
            characteristic = ackCharacteristic;
        } else if (BleExtraUuids.statusUuid.equals(uuid)) {
            characteristic = statusCharacteristic;
        }
        if (characteristic != null) {
            a_2 request = new a_2();
            request.c(characteristic);
            request.d(data);
            // Queued even when another write is in flight; sendNextWrite decides whether it goes
            // now.
            pendingWrites.add(request);
            sendNextWrite();
            return;
        }
        WspLogger.logWspWarning("writeData\u53d1\u9001\u547d\u4ee4\u65f6bgc\u4e3anull");
    }

    @Override
    protected void t() {
        // Sets the tag name used by the base manager.
        i = "WSP";
    }

    /**
     * Events sent from the manager to its owner.
     */
    public interface OtaCallback extends com.dravanex.qnble.blemanage.profile.b_2 {
        void onCharacteristicData(BluetoothGattCharacteristic bgc, int status);

        /**
         * Callback after writing to a Bluetooth GATT Characteristic
         *
         * @param gatt GATT client
         * @param bgc  Characteristic that was written to the associated remote device.
         */
        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic bgc);

        /**
         * 服务发现完成后调用
         * @param supported OTA服务的特征是否都已找到
         */
        void onServiceReady(boolean supported);

        /**
         * Called with the packet payload size after the MTU was negotiated.
         */
        void onMtuChange(int payloadSize);
    }
}
