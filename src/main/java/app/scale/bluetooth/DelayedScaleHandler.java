/*
 * Turns notification frames from a scale into live-weight, stable-weight and final-measurement
 * callbacks on the ScaleEventListener, and asks that listener to write acknowledgement packets
 * back to the device. onData drops null arrays and passes the rest to onDataReceived, where byte 0
 * selects the frame type. A 0x12 frame is answered after 300 ms and stores the packet sequence
 * that later replies reuse. Each live-weight frame restarts the 1.5 second stableTimeout, and a
 * final frame is reported once by moving the mode to 9.
 */
package app.scale.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import device.scale.BaseScaleMeasurer;

import app.scale.broadcast.UuidUtils;

import java.util.Calendar;
import java.util.UUID;

/**
 * 蓝牙秤协议处理器
 * 实时重量不低于 5 时，若 1.5 秒内没有新的实时重量，则上报稳定重量。
 */
public class DelayedScaleHandler extends BaseScaleMeasurer implements ScaleGattCallback {

    private int packetSeq;
    private boolean initSent;
    private double lastWeight;
    /**
     * Runs only after 1500 ms pass with no newer live-weight frame. E.g. live weights 4.8 then
     * 62.3 leave just the 62.3 timer pending, and if nothing follows it reports 62.3.
     */
    private Runnable stableTimeout = new Runnable() {
        @Override
        public void run() {
            if (lastWeight == 0) return;
            if (callback3 == null) return;
            // Reports only in mode 6 and switches to mode 7 first, so one pending timeout gives at
            // most one stable report.
            if (mode !=6 ) return;
            setMode(7);
            callback3.onWeightStable(lastWeight, 0);
        }
    };

    // 绑定外部接口
    protected ScaleEventListener callback3;

    public DelayedScaleHandler(BleScale scale, BleUser user, ScaleEventListener callback) {
        super(scale, user, callback);
        this.callback3 = callback;
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        if (data == null) return;
        int weightThreshold = 5;
        switch (data[0]) {
            case (byte) 0x12:
                // The reply is delayed 300 ms and data[2] is read only when the task runs, so a
                // 0x14 frame arriving sooner is answered with the previous packetSeq, or 0 before
                // any.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!initSent && mode == 1) {
                            initSent = true;
                            setMode(5);
                        }
                        // 存储包序号
                        packetSeq = data[2];
                        // 回复 0x13
                        byte[] respData = UuidUtils.buildPacket(0x13, packetSeq, 1);
                        callback3.onWriteRequested(uuid, respData);
                    }
                }, 300);
                break;
            case (byte) 0x14:
                // 回复 0x14
                byte[] respData = UuidUtils.buildPacket(0x1F, packetSeq, 0x14);
                callback3.onWriteRequested(uuid, respData);
                break;
            case (byte) 0x10:
                double weight = UuidUtils.scaleValue(data[3], data[4], 0.1);
                int heartRate = UuidUtils.bytesToUnsignedShort(data[6], data[7]);
                int heartRate2 = UuidUtils.bytesToUnsignedShort(data[8], data[9]);
                int frameSeq = data[2];
                byte dataType = data[5];


                if (dataType == 0) {
                    // 实时重量
                    mainHandler.removeCallbacks(stableTimeout);
                    // Cancelling before rescheduling keeps at most one timeout queued; weights
                    // under 5 only cancel it.
                    if (weight >= weightThreshold) {
                        mainHandler.postDelayed(stableTimeout, 1500);
                    }
                    lastWeight = weight;
                    callback3.onImpedanceUpdate(weight, 0);
                } else if (dataType == 1) {
                    // 稳定重量，回复 0x10
                    respData = UuidUtils.buildPacket(0x1F, packetSeq, 0x10);
                    callback3.onWriteRequested(uuid, respData);

                    // A value of 0 in bytes 6 and 7 marks the reading as having no heart rate.
                    boolean isHr = heartRate > 0;
                    ScaleMeasuredBean measured = buildMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(),
                            heartRate, heartRate2, isHr), user);
                    // Mode 9 marks the final result as delivered, so repeated final frames are
                    // still acknowledged but not reported again.
                    if (mode  != 9) {
                        setMode(9);
                        callback3.onFinalMeasured(measured, scale);
                    }
                }
                break;
        }

    }

    @Override
    public void onConnectionEvent(BluetoothGatt gatt, int status, int newState) {
        GattEventHelper.handleGattEvent(this, gatt, status, newState);
    }

    @Override
    public void onData(UUID serviceUuid, byte[] data) {
        if (data == null) return;
        onDataReceived(serviceUuid, data);
    }

    @Override
    public void onMeasuredData(UUID serviceUuid, double weight, int unit, double impedance, int heartRate) {

    }

    @Override
    public void onConnectionLost() {

    }
}
