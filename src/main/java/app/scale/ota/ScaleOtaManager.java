/*
 * Owns one scale connection and sends it work through two queues, each with at most one item in
 * flight. Commands given to enqueue go out at once when currentCommandUuid is null and otherwise
 * wait in pendingCommands; OTA packets from writeData wait in pendingWrites while pendingData is
 * set. OtaGattHandler, returned by s, fills the characteristic fields on discovery and calls
 * sendNextCommand and sendNextPendingWrite from its callbacks, so the queues only move on a device
 * event or a failed send. Results reach the caller through OtaCallback.
 */
package app.scale.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.RequiresApi;

import app.log.WspLogger;
import app.scale.broadcast.UuidUtils;
import ble.uuid.BleExtraUuids;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.a_2;
import com.dravanex.scale.model.d_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScaleOtaManager extends BleManager<ScaleOtaManager.OtaCallback> implements RequestSink {
 
    public ScaleOtaManager(Context context) {
        super(context);
    }

    /**
     * Receives the events raised by this manager and OtaGattHandler; required in
     * onServicesDiscovered is true only when all four OTA characteristics were found.
     */
    public interface OtaCallback extends com.dravanex.qnble.blemanage.profile.b_2 {
        void onMtuSet(int packetSize);
        void onWriteStatus(boolean success);
        void onDataReceived(BluetoothGattCharacteristic characteristic, int sequenceNo);
        void onQueueReady();
        void onWriteResponse(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
        void onServicesDiscovered(boolean required);
    }

    /**
     * Non-null while a command is in flight; enqueue checks it, and sendNextCommand resets it to
     * null when the queue runs dry.
     */
    private volatile String currentCommandUuid;
    /**
     * Set while an OTA packet waits for its write response; sendNextPendingWrite sends nothing
     * while it is non-null.
     */
    byte[] pendingData;
    private ConcurrentLinkedQueue<d_2> pendingCommands = new ConcurrentLinkedQueue<>();
    /**
     * OTA packets, each pairing a target characteristic with its bytes, sent in arrival order.
     */
    private ConcurrentLinkedQueue<a_2> pendingWrites = new ConcurrentLinkedQueue<>();
    BluetoothGattCharacteristic userControlChar;
    BluetoothGattCharacteristic userDataChar;
    BluetoothGattCharacteristic userHeightChar;
    BluetoothGattCharacteristic birthdayChar;
    BluetoothGattCharacteristic ageChar;
    BluetoothGattCharacteristic heightChar;
    BluetoothGattCharacteristic bodyCompositionChar;
    BluetoothGattCharacteristic bodyFeatureChar;
    BluetoothGattCharacteristic writeChar;
    // 序号
    int sequenceNo;
    /**
     * Usable bytes per OTA packet; it starts at 20 and is replaced when OtaGattHandler receives
     * the MTU result.
     */
    int packetSize = 20;
    BluetoothGattCharacteristic commandChar;
    BluetoothGattCharacteristic currentTimeChar;
    // whether the 2A9D characteristic supports notify
    boolean notifySupported = false;
    BluetoothGatt otaGatt;
    BluetoothGattCharacteristic otaCharB, otaCharC, otaCharD;
    BluetoothGattCharacteristic otaCharE;
    // Characteristics for device info
    BluetoothGattCharacteristic serialNumberChar;

    BluetoothGattService currentTimeService;
    BluetoothGattService userDataService;
    BluetoothGattService bodyService;
    BluetoothGattCharacteristic weightMeasureChar;
    BluetoothGattCharacteristic weightFeatureChar;
    BluetoothGattService scaleService;
    BluetoothGattCharacteristic dataChar;
    BluetoothGattCharacteristic serialChar;
    BluetoothGattService deviceInfoService;
    BluetoothGattService ffe0Service;

    /**
     * Built with this manager as both its enclosing instance and its owner, so its callbacks write
     * into the fields above.
     */
    private BleManager<OtaCallback>.e_2 gattHandler = new OtaGattHandler(this);

    /**
     * Acts on the weight measurement and body composition characteristics from the last discovery,
     * skipping any that was not found.
     */
    public void enableNotifications() {
        if (weightMeasureChar != null) {
            l(weightMeasureChar);
        }
        if (bodyCompositionChar != null) {
            l(bodyCompositionChar);
        }
    }

    /**
     * Sends at most one OTA packet at a time. Example: two writeData calls in a row send the first
     * and queue the second, which goes out once OtaGattHandler.h clears pendingData and calls back
     * here. A packet with null data never sets pendingData, so a later writeData is sent without
     * waiting.
     */
    final void sendNextPendingWrite() {
        if (pendingData != null) {
            return;
        }
        if (!pendingWrites.isEmpty()) {
            a_2 answer = pendingWrites.poll();
            writeOtaPacket(answer.a(), answer.b());
        } else {
            pendingData = null;
        }
    }

    /**
     * Shares the object's monitor with enqueue, so a command cannot be taken off the queue while
     * enqueue is deciding whether to queue or send. When a dispatch fails, dispatchCommand calls
     * back here, so a run of failing commands is drained one after another until one succeeds or
     * the queue is empty.
     */
    final synchronized void sendNextCommand() {
        if (pendingCommands.isEmpty()) {
            currentCommandUuid = null;
            return;
        }
        d_2 command = pendingCommands.poll();
        dispatchCommand(command.c(), command.a(), command.b());
    }

    /**
     * pendingData stays set until the write response clears it; a failed write gets no response,
     * so it is cleared here.
     */
    private void writeOtaPacket(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data != null) {
            pendingData = data;
        }
        // setValue runs even for null data; on a failed send the bytes are logged as hex.
        characteristic.setValue(data);
        boolean sendCurrentResult = F(characteristic);
        if (!sendCurrentResult) {
            pendingData = null;
            WspLogger.logWspVerbose("sendOTAData\u53d1\u9001\u547d\u4ee4\u65f6\u5931\u8d25 -> " + UuidUtils.bytesToHexWithSpaces(data));
        }
    }

    /**
     * Sets the marker before sending so that any enqueue during the send waits behind this
     * command. The switch maps the UUID string to a stored characteristic; an unknown UUID or a
     * characteristic that was not found leaves the result false.
     */
    private void dispatchCommand(String commandUuidStr, byte[] data, int seqNo) {
        currentCommandUuid = commandUuidStr;
        boolean sendCurrentResult = false;

        switch (commandUuidStr) {
            case "00002a9d-0000-1000-8000-00805f9b34fb": // weight measurement
                // The call is chosen by notifySupported; onQueueReady fires here whatever the
                // result, and only for this UUID.
                sendCurrentResult = notifySupported ? o(weightMeasureChar) : n(weightMeasureChar);
                a.onQueueReady();
                break;
            case "00002a9f-0000-1000-8000-00805f9b34fb": // user control point
                if (userControlChar != null) {
                    userControlChar.setValue(data);
                    sendCurrentResult = F(userControlChar);
                }
                break;
            case "00002a9c-0000-1000-8000-00805f9b34fb": // body composition measurement
                if (bodyCompositionChar != null) {
                    sendCurrentResult = n(bodyCompositionChar);
                }
                break;
            case "00002a9b-0000-1000-8000-00805f9b34fb": // body composition feature
                if (bodyFeatureChar != null) {
                    sendCurrentResult = A(bodyFeatureChar);
                }
                break;
            case "00002a25-0000-1000-8000-00805f9b34fb": // serial number
                if (serialNumberChar != null) {
                    sendCurrentResult = A(serialNumberChar);
                }
                break;
            case "00002a9e-0000-1000-8000-00805f9b34fb": // weight feature
                if (weightFeatureChar != null) {
                    sendCurrentResult = A(weightFeatureChar);
                }
                break;
            case "0000fff2-0000-1000-8000-00805f9b34fb": // write characteristic
                if (writeChar != null) {
                    writeChar.setValue(data);
                    sendCurrentResult = F(writeChar);
                }
                break;
            case "00002a80-0000-1000-8000-00805f9b34fb": // age
                if (ageChar != null) {
                    ageChar.setValue(data);
                    sendCurrentResult = F(ageChar);
                }
                break;
            case "00002a85-0000-1000-8000-00805f9b34fb": // date of birth
                if (birthdayChar != null) {
                    birthdayChar.setValue(data);
                    sendCurrentResult = F(birthdayChar);
                }
                break;
            case "00002aff-0000-1000-8000-00805f9b34fb": // height
                if (heightChar != null) {
                    heightChar.setValue(data);
                    sendCurrentResult = F(heightChar);
                    // Only the height write reports its result through onWriteStatus.
                    a.onWriteStatus(sendCurrentResult);
                }
                break;
            case "00002a8c-0000-1000-8000-00805f9b34fb": // user data
                if (userDataChar != null) {
                    userDataChar.setValue(data);
                    sendCurrentResult = F(userDataChar);
                }
                break;
            case "00002a8e-0000-1000-8000-00805f9b34fb": // user height
                if (userHeightChar != null) {
                    userHeightChar.setValue(data);
                    sendCurrentResult = F(userHeightChar);
                }
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb": // serial write characteristic
                if (serialChar != null) {
                    serialChar.setValue(data);
                    sendCurrentResult = F(serialChar);
                }
                break;
            case "00002a2b-0000-1000-8000-00805f9b34fb": // current time
                if (currentTimeChar != null) {
                    currentTimeChar.setValue(data);
                    sendCurrentResult = F(currentTimeChar);
                }
                break;
            default:
                break;
        }

        WspLogger.logWspError("sendResult=" + sendCurrentResult);
        // A seqNo of -1 keeps the previous sequenceNo, so callbacks keep receiving the last real
        // number.
        if (seqNo != -1) {
            sequenceNo = seqNo;
        }
        // A failed send gets no callback to move the queue on. Moving on here sends the next queued
        // command, or clears the marker so the next enqueue goes straight out.
        if (!sendCurrentResult) {
            sendNextCommand();
        }
    }

    /**
     * Sends at once when nothing is in flight, otherwise appends, with no merging of duplicates.
     * Example: enqueue A and then B before A's callback; A is dispatched and sets the marker, and
     * B waits until a callback or a failed send calls sendNextCommand.
     */
    @Override
    public synchronized void enqueue(d_2 bleCommand) {
        if (currentCommandUuid != null) {
            WspLogger.logWspError("\u628a\u547d\u4ee4\u52a0\u5165\u961f\u5217 " + bleCommand.c());
            pendingCommands.offer(bleCommand);
            return;
        }

        WspLogger.logWspError("\u76f4\u63a5\u5f00\u59cb\u547d\u4ee4 " + bleCommand.c());
        dispatchCommand(bleCommand.c(), bleCommand.a(), bleCommand.b());
    }

    /**
     * If the MTU of 517 is granted, OtaGattHandler.onMtuChanged turns it into a packetSize of 514;
     * without a stored connection this only logs a warning.
     */
    public void requestMtu() {
        if (otaGatt != null) {
            otaGatt.requestMtu(517);
        } else {
            WspLogger.logWspWarning("otaGatt\u4e3anull");
        }
    }

    /**
     * Accepts only the four OTA characteristic UUIDs; any other UUID, or one whose characteristic
     * was not found, is logged and the data is dropped. Accepted data joins pendingWrites and goes
     * out at once if no packet is in flight.
     */
    @RequiresApi(api = 18)
    public void writeData(UUID targetUuid, byte[] data) {
        BluetoothGattCharacteristic targetChar = null;
        if (BleExtraUuids.bleUuidB.equals(targetUuid)) {
            targetChar = otaCharB;
        } else if (BleExtraUuids.bleUuidC.equals(targetUuid)) {
            targetChar = otaCharC;
        } else if (BleExtraUuids.bleUuidD.equals(targetUuid)) {
            targetChar = otaCharD;
        } else if (BleExtraUuids.bleUuidE.equals(targetUuid)) {
            targetChar = otaCharE;
        }
        if (targetChar != null) {
            a_2 answer = new a_2();
            answer.c(targetChar);
            answer.d(data);
            pendingWrites.add(answer);
            sendNextPendingWrite();
        } else {
            WspLogger.logWspWarning("writeData\u53d1\u9001\u547d\u4ee4\u65f6bgc\u4e3anull");
        }
    }

    /**
     * Returns the single handler made at construction, so every call gets the same instance bound
     * to this owner.
     */
    @Override
    protected BleManager<OtaCallback>.e_2 s() {
        return gattHandler;
    }

    @Override
    protected void t() {
        this.i = "WSP";
    }

}
