package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightData implements Parcelable {

    /**
     * 设备SN号
     */
    private String deviceSn;

    /**
     * 广播ID
     */
    private String broadcastId;

    /**
     * 测量时间
     */
    private String date;

    private String deviceId;

    /**
     * 用户编号
     */
    private int userNo;

    /**
     * 身高
     */
    private double height;

    /**
     * 测量单位
     */
    private String unit;

    /**
     * 电池电量
     */
    private Integer battery;

    /**
     * 标识身高状态，
     * 值为 STATUS_ZERO/STATUS_ONE
     */
    public int heightStatus;

    /**
     * These are mutable statics, so reassigning them changes what every comparison against
     * heightStatus means.
     */
    public static int STATUS_ZERO = 0;

    public static int STATUS_ONE = 1;


    public HeightData() {
        super();
    }

    /**
     * Reads must mirror writeToParcel exactly. A null battery is written as 0, so it reads back as
     * 0.
     */
    HeightData(Parcel source) {
        deviceSn = source.readString();
        broadcastId = source.readString();
        date = source.readString();
        deviceId = source.readString();
        userNo = source.readInt();
        height = source.readDouble();
        unit = source.readString();
        battery = source.readInt();
        heightStatus = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "HeightData [deviceSn=" + deviceSn + ", broadcastId="
                + broadcastId + ", date=" + date + ", deviceId=" + deviceId
                + ", userNo=" + userNo + ", height=" + height + ", unit=" + unit + ", battery=" + battery
                + ", heightStatus=" + heightStatus + "]";
    }

    public static final Parcelable.Creator CREATOR = new HeightDataCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceSn);
        parcel.writeString(broadcastId);
        parcel.writeString(date);
        parcel.writeString(deviceId);
        parcel.writeInt(userNo);
        parcel.writeDouble(height);
        parcel.writeString(unit);
        // battery is an Integer that may still be null, for example on a default-constructed
        // instance, so null is written as 0 rather than unboxed.
        parcel.writeInt(battery != null ? battery : 0);
        parcel.writeInt(heightStatus);

    }

}
