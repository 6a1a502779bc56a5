/*
 * Holds one weight measurement from a scale, with its UTC time, weight difference, impedance,
 * status strings, body composition values and battery, and passes it between Android components as
 * a Parcelable. writeToParcel writes the fields mostly in declaration order and encodes
 * appendMeasurement as a single byte. The Parcel constructor reads the same sequence back with
 * matching types, so any field added, removed or reordered must be changed in both methods.
 * deviceSelectedUnit defaults to "kg" until it is set or overwritten from a parcel.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收A3 称重数据封装类
 */
public class WeightData_A3 implements Parcelable {

    /**
     * deviceId is the first value in the parcel, ahead of deviceSn and broadcastId.
     */
    private String deviceId;

    /**
     * 设备的Serial number.
     */
    private String deviceSn;
    /**
     * 设备的Broadcast ID.
     */
    private String broadcastId;

    /**
     * 包含称的测量单位
     */
    private String deviceSelectedUnit = "kg";

    /**
     * 体重度量数据.
     */
    private double weight;

    /**
     * UTC.
     */
    private long utc;

    /**
     * 称重数据更新时间.
     */
    private String date;

    /**
     * 体重差值.
     */
    private double weightDifferenceValue;

    /**
     * 阻抗值.
     */
    private double impedance;

    /**
     * 该属性用于标记数据所属用户编号.
     */
    private int userId;

    /**
     * 体重状态.
     */
    private String weightStatus;

    /**
     * 阻抗状态.
     */
    private String impedanceStatus;

    /**
     * Parcelled as one byte right after impedanceStatus: 1 for true and 0 for false.
     */
    private boolean appendMeasurement;

    /**
     * 准确状态.
     */
    private String accuracyStatus;

    /**
     * The property contains data of basal metabolism.
     */
    private float basalMetabolism;

    /**
     * The property contains data of body fat ratio.
     */
    private float bodyFatRatio;

    /**
     * The property contains data of body water ratio.
     */
    private float bodyWaterRatio;

    /**
     * The property contains data of visceral fat levels.
     */
    private float visceralFatLevel;

    /**
     * The property contains data of muscle mass ratio.
     */
    private float muscleMassRatio;

    /**
     * The property contains data of bone density.
     */
    private float boneDensity;

    /**
     * The measurement of battery.
     */
    private int battery;

    /**
     * Leaves numbers at 0, Strings at null except deviceSelectedUnit, which is "kg", and
     * appendMeasurement at false.
     */
    public WeightData_A3() {
        super();
    }

    /**
     * Each read takes the next value that writeToParcel wrote. A read that is out of order or has
     * the wrong type shifts every later field.
     */
    WeightData_A3(Parcel source) {
        deviceId = source.readString();
        deviceSn = source.readString();
        broadcastId = source.readString();
        deviceSelectedUnit = source.readString();
        weight = source.readDouble();
        // utc is a long, read with readLong to match writeLong before date is read.
        utc = source.readLong();
        date = source.readString();
        weightDifferenceValue = source.readDouble();
        impedance = source.readDouble();
        userId = source.readInt();
        weightStatus = source.readString();
        impedanceStatus = source.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes.
        appendMeasurement = (source.readByte() == 0) ? false : true;
        accuracyStatus = source.readString();
        // The six body composition values are floats and are read in the same order they are
        // written, from basalMetabolism to boneDensity, with battery as the final int.
        basalMetabolism = source.readFloat();
        bodyFatRatio = source.readFloat();
        bodyWaterRatio = source.readFloat();
        visceralFatLevel = source.readFloat();
        muscleMassRatio = source.readFloat();
        boneDensity = source.readFloat();
        battery = source.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so the content mask is 0.
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field in the same order the parcel uses.
        return "WeightData_A3 [deviceId=" + deviceId + ", deviceSn=" + deviceSn + ", broadcastId=" + broadcastId
                + ", deviceSelectedUnit=" + deviceSelectedUnit + ", weight=" + weight + ", utc=" + utc + ", date=" + date
                + ", weightDifferenceValue=" + weightDifferenceValue + ", impedance=" + impedance + ", userId=" + userId
                + ", weightStatus=" + weightStatus + ", impedanceStatus=" + impedanceStatus + ", appendMeasurement="
                + appendMeasurement + ", accuracyStatus=" + accuracyStatus + ", basalMetabolism=" + basalMetabolism
                + ", bodyFatRatio=" + bodyFatRatio + ", bodyWaterRatio=" + bodyWaterRatio + ", visceralFatLevel="
                + visceralFatLevel + ", muscleMassRatio=" + muscleMassRatio + ", boneDensity=" + boneDensity + ", battery="
                + battery + "]";
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator CREATOR = new WeightDataA3Creator();

    /**
     * Defines the parcel layout that the Parcel constructor relies on. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceId);
        parcel.writeString(deviceSn);
        parcel.writeString(broadcastId);
        parcel.writeString(deviceSelectedUnit);
        parcel.writeDouble(weight);
        parcel.writeLong(utc);
        parcel.writeString(date);
        parcel.writeDouble(weightDifferenceValue);
        parcel.writeDouble(impedance);
        parcel.writeInt(userId);
        parcel.writeString(weightStatus);
        parcel.writeString(impedanceStatus);
        // A boolean is encoded as one byte because the format stores it as 1 or 0.
        parcel.writeByte((byte) (appendMeasurement ? 1 : 0));
        parcel.writeString(accuracyStatus);
        parcel.writeFloat(basalMetabolism);
        parcel.writeFloat(bodyFatRatio);
        parcel.writeFloat(bodyWaterRatio);
        parcel.writeFloat(visceralFatLevel);
        parcel.writeFloat(muscleMassRatio);
        parcel.writeFloat(boneDensity);
        parcel.writeInt(battery);
    }

}
