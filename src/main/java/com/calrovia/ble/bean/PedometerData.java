/*
 * Holds one pedometer record, tagged with the device and user it came from, and passes it between
 * Android components as a Parcelable. writeToParcel writes four Strings, then three ints, then
 * examount and calories as doubles, then five more ints. The Parcel constructor reads exactly that
 * sequence back, so the two methods must change together.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PedometerData implements Parcelable {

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
     * 走步步数
     */
    private int walkSteps;

    /**
     * 跑步步数
     */
    private int runSteps;

    /**
     * 运动量
     */
    private double examount;

    /**
     * 卡路里消耗
     */
    private double calories;

    /**
     * 运动时间
     */
    private int exerciseTime;

    /**
     * 运动距离
     */
    private int distance;

    /**
     * 电池电量
     */
    private int battery;

    /**
     * 睡眠状态
     */
    private int sleepStatus;

    /**
     * 运动强度等级
     */
    private int intensityLevel;

    /**
     * Leaves every numeric field at 0 and every String at null, and these values parcel as they
     * are.
     */
    public PedometerData() {
        super();
    }

    /**
     * Reads in writeToParcel's order. A read that is swapped or has the wrong type puts later
     * values into the wrong fields.
     */
    PedometerData(Parcel source) {
        deviceSn = source.readString();
        broadcastId = source.readString();
        date = source.readString();
        deviceId = source.readString();
        userNo = source.readInt();
        walkSteps = source.readInt();
        runSteps = source.readInt();
        // examount and calories are doubles, so they must be read with readDouble between runSteps
        // and exerciseTime; an int read here would misalign the five ints that follow.
        examount = source.readDouble();
        calories = source.readDouble();
        exerciseTime = source.readInt();
        distance = source.readInt();
        battery = source.readInt();
        sleepStatus = source.readInt();
        intensityLevel = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PedometerData [deviceSn=" + deviceSn + ", broadcastId="
                + broadcastId + ", date=" + date + ", deviceId=" + deviceId
                + ", userNo=" + userNo + ", walkSteps=" + walkSteps
                + ", runSteps=" + runSteps + ", examount=" + examount
                + ", calories=" + calories + ", exerciseTime=" + exerciseTime
                + ", distance=" + distance + ", battery=" + battery + ", sleepStatus=" + sleepStatus + ", intensityLevel="
                + intensityLevel + "]";
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator CREATOR = new PedometerDataCreator();

    /**
     * flags is not consulted. The order here defines the format that the Parcel constructor
     * depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceSn);
        parcel.writeString(broadcastId);
        parcel.writeString(date);
        parcel.writeString(deviceId);
        parcel.writeInt(userNo);
        parcel.writeInt(walkSteps);
        parcel.writeInt(runSteps);
        parcel.writeDouble(examount);
        parcel.writeDouble(calories);
        parcel.writeInt(exerciseTime);
        parcel.writeInt(distance);
        parcel.writeInt(battery);
        parcel.writeInt(sleepStatus);
        parcel.writeInt(intensityLevel);

    }

}
