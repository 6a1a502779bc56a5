/*
 * Holds a kitchen scale's identity and its latest reading, refreshed from Bluetooth scan results
 * and passed between components as a Parcelable. updateFrom always refreshes mac, model id, type
 * name and signal strength. It decodes weight and status flags from the raw scan record only when
 * isGettingModel is false. The recording flag is set from outside through setRecording.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BaseBroadcastData;

import app.scale.broadcast.BroadcastDecoder;
import kitchen.KitchenModeConverter;
import qn.scale.core.DeviceDataStore;

/**
 * 厨房秤设备
 */
public class QNBleKitchenDevice implements Parcelable {
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 设备类型名
     */
    private String typeName;
    /**
     * 模式ID
     */
    private String modeId;
    /**
     * 信号强度
     */
    private int rssi;

    /**
     * 厨房模式
     */
    private int kitchenMode;

    /**
     * 重量
     */
    private double weight;

    /**
     * 是否单位去皮
     */
    private boolean isTare;

    /**
     * 单位是否为ml
     */
    private boolean isMl;

    /**
     * 是否为保持模式
     */
    private boolean isHold;

    /**
     * 是否在录制
     */
    private boolean isRecording;

    /**
     * 是否为静音
     */
    private boolean isSilent;

    public QNBleKitchenDevice() {
    }

    private void parseScanResult(ScanResult scanResult) {
        mac = scanResult.getMac();
        modeId = BroadcastDecoder.getDeviceSuffix(scanResult);
        // The type name comes from the model registry keyed by the suffix just read, so modeId
        // must be assigned first.
        typeName = DeviceDataStore.findModel(modeId).getTypeName();
        rssi = scanResult.getRssi();
    }

    /**
     * Decodes the raw record with BaseBroadcastData.parse and the fixed type argument 123. When
     * parsing yields null, the previous mode, weight and flags are kept; isRecording and isSilent
     * are never touched here.
     */
    private void parseBroadcast(byte[] broadcastData) {
        BaseBroadcastData data = BaseBroadcastData.parse(broadcastData, 123);
        if (data == null) {
            return;
        }
        kitchenMode = KitchenModeConverter.convert(data.getMode());
        weight = data.getWeight();
        isMl = data.isMl();
        isTare = data.isTare();
        isHold = data.isHold();
    }

    public void updateFrom(ScanResult scanResult, boolean isGettingModel) {
        // The record bytes are read before either parse step. When isGettingModel is true, only
        // identity fields change and the last reading stays as it was.
        byte[] broadcastData = scanResult.getScanRecord().getBytes();
        parseScanResult(scanResult);
        if (!isGettingModel) {
            parseBroadcast(broadcastData);
        }
    }

    /**
     * 设备的mac地址
     */
    public String getMac() {
        return mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; weight is written as a double and each flag as
        // one byte.
        dest.writeString(mac);
        dest.writeString(typeName);
        dest.writeString(modeId);
        dest.writeInt(rssi);
        dest.writeInt(kitchenMode);
        dest.writeDouble(weight);
        dest.writeByte(isTare ? (byte) 1 : (byte) 0);
        dest.writeByte(isMl ? (byte) 1 : (byte) 0);
        dest.writeByte(isHold ? (byte) 1 : (byte) 0);
        dest.writeByte(isRecording ? (byte) 1 : (byte) 0);
        dest.writeByte(isSilent ? (byte) 1 : (byte) 0);
    }

    protected QNBleKitchenDevice(Parcel in) {
        mac = in.readString();
        typeName = in.readString();
        modeId = in.readString();
        rssi = in.readInt();
        kitchenMode = in.readInt();
        weight = in.readDouble();
        isTare = in.readByte() != 0;
        isMl = in.readByte() != 0;
        isHold = in.readByte() != 0;
        isRecording = in.readByte() != 0;
        isSilent = in.readByte() != 0;
    }

    public static final Creator<QNBleKitchenDevice> CREATOR = new Creator<QNBleKitchenDevice>() {
        @Override
        public QNBleKitchenDevice createFromParcel(Parcel source) {
            return new QNBleKitchenDevice(source);
        }

        @Override
        public QNBleKitchenDevice[] newArray(int size) {
            return new QNBleKitchenDevice[size];
        }
    };
}
