/*
 * Reads weight frames from a scale and reports live weights and a single final measurement through
 * the ScaleEventListener, writing no reply to the device. onData drops null arrays; onDataReceived
 * picks the frame type from byte 0 and, for 0x10, the event from byte 1. Final results carry zero
 * heart-rate values and a false flag, and mode 9 blocks any second final report.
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
 * 简易蓝牙秤协议处理器（仅上报重量）
 */
public class SimpleScaleHandler extends BaseScaleMeasurer implements ScaleGattCallback {

    private boolean initSent;
    // 绑定外部接口
    protected ScaleEventListener callback4;

    public SimpleScaleHandler(BleScale scale, BleUser user, ScaleEventListener callback) {
        super(scale, user, callback);
        this.callback4 = callback;
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        // When scale.b() equals this literal, 0x11 frames are ignored and only 0x10 frames count.
        boolean enable48bitCrypto = "CS30C".equals(this.scale.b());
        ScaleMeasuredBean measured;
        switch (data[0]) {
            case (byte) 0x10:
                int event = data[1];
                if (event == 0) {
                    // 实时重量
                    double weight = UuidUtils.scaleValue(data[3], data[4], 0.1);
                    // The first live weight seen while mode is 1 moves the handler to mode 5,
                    // once.
                    if (!this.initSent && this.mode == 1) {
                        this.initSent = true;
                        setMode(5);
                    }
                    callback4.onImpedanceUpdate(weight, 0);
                } else if (event == 1) {
                    // 最终测量
                    double weight = UuidUtils.scaleValue(data[3], data[4], 0.1);
                    // The bean is built before the mode check, so repeated final frames are built
                    // but not delivered.
                    measured = buildMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(), 0, 0, false), user);

                    if (mode != 9) {
                        setMode(9);
                        callback4.onFinalMeasured(measured, scale);
                    }
                }
                break;
            case (byte) 0x11:
                if (!enable48bitCrypto) {
                    // Bytes 3 and 4 are read below, so the frame must hold at least five bytes.
                    if (data.length > 4) {
                        // 最终测量
                        if (mode != 9) {
                            double weight = UuidUtils.scaleValue(data[3], data[4], 0.1);
                            measured = buildMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(), 0, 0, false), user);

                            if (mode != 9) {
                                setMode(9);
                                callback4.onFinalMeasured(measured, scale);
                            }
                        }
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
