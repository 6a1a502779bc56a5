/*
 * Holds one blood pressure reading and the identity of the device that took it, and passes it
 * between Android components as a Parcelable. writeToParcel writes every field in a fixed
 * sequence. The package-private Parcel constructor reads the same fields back in the same sequence
 * and with the same types, so the two lists form one format and must change together. Android
 * finds the static CREATOR field by name when it rebuilds an instance from a parcel.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 血压计测量的血压数据实体类。
 */
public class BloodPressureData implements Parcelable {

    private String deviceId;

    /**
     * 设备的Serial number.
     */
    private String deviceSn;

    /**
     * 设备的广播ID.
     */
    private String broadcastId;

    /**
     * 血压计测量数据更新时间.
     */
    private String date;

    /**
     * 收缩压
     */
    private float systolic;

    /**
     * 舒张压
     */
    private float diastolic;
    /**
     * 平均动脉压（Mean Arterial Pressure）.
     */
    private float meanArterialPressure;

    /**
     * 测量数据 UTC时间.
     */
    private long utc;

    /**
     * 脉率/脉搏
     */
    private float pulseRate;

    /**
     * 该属性用于标记数据所属用户编号.
     */
    private int userId;

    /**
     * 该属性用于标记测量过程是否检测到体动
     */
    private String bodyMovementDetectionFlag;

    /**
     * 标记测量中血压袖带是否合身.
     */
    private String cuffFitDetectionFlag;

    /**
     * 标记测量过程中是否检测到不规则脉搏.
     */
    private String irregularPulseDetectionFlag;

    /**
     * 标记测量过程中脉搏范围超过预设值.
     */
    private String pulseRateRangeDetectionFlags;

    /**
     * 标记测量过程 中身体位置是否正确.
     */
    private String measurementPositionDetectionFlag;

    /**
     * 该属性包含所测量的单位。
     */
    private String deviceSelectedUnit;

    /**
     * The measurement of battery.
     */
    private int battery;

    /**
     * Leaves every float, int and long at zero and every String at null, and writeToParcel writes
     * these defaults unchanged.
     */
    public BloodPressureData() {

    }

    /**
     * Rebuilds an instance from a parcel positioned at data written by writeToParcel. Each read
     * takes exactly what the matching write produced, so moving one line, or changing its type,
     * shifts or corrupts every field read after it.
     */
    BloodPressureData(Parcel source) {
        deviceId = source.readString();
        deviceSn = source.readString();
        broadcastId = source.readString();
        date = source.readString();
        // userId is read right after date and before the pressures, which follows the write order
        // rather than the order the fields are declared in.
        userId = source.readInt();
        systolic = source.readFloat();
        diastolic = source.readFloat();
        pulseRate = source.readFloat();
        meanArterialPressure = source.readFloat();
        // utc is read with readLong to match writeLong; any narrower read here would misalign
        // deviceSelectedUnit and every value after it.
        utc = source.readLong();
        deviceSelectedUnit = source.readString();
        battery = source.readInt();
        bodyMovementDetectionFlag = source.readString();
        cuffFitDetectionFlag = source.readString();
        irregularPulseDetectionFlag = source.readString();
        pulseRateRangeDetectionFlags = source.readString();
        measurementPositionDetectionFlag = source.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content this bit
        // mask reports.
        return 0;
    }

    @Override
    public String toString() {
        return "BloodPressureData [deviceId=" + deviceId + ", deviceSn=" + deviceSn + ", broadcastId=" + broadcastId + ", date="
                + date + ", systolic=" + systolic + ", diastolic=" + diastolic + ", meanArterialPressure=" + meanArterialPressure
                + ", utc=" + utc + ", pulseRate=" + pulseRate + ", userId=" + userId + ", bodyMovementDetectionFlag="
                + bodyMovementDetectionFlag + ", cuffFitDetectionFlag=" + cuffFitDetectionFlag + ", irregularPulseDetectionFlag="
                + irregularPulseDetectionFlag + ", pulseRateRangeDetectionFlags=" + pulseRateRangeDetectionFlags
                + ", measurementPositionDetectionFlag=" + measurementPositionDetectionFlag + ", deviceSelectedUnit="
                + deviceSelectedUnit + ", battery=" + battery + "]";
    }

    /**
     * Android looks up this field by name to recreate instances from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new BloodPressureDataCreator();

    /**
     * flags is not consulted. A null String is written as null by writeString and comes back as
     * null from readString, so unset identifiers survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceId);
        parcel.writeString(deviceSn);
        parcel.writeString(broadcastId);
        parcel.writeString(date);
        parcel.writeInt(userId);
        parcel.writeFloat(systolic);
        parcel.writeFloat(diastolic);
        parcel.writeFloat(pulseRate);
        parcel.writeFloat(meanArterialPressure);
        parcel.writeLong(utc);
        parcel.writeString(deviceSelectedUnit);
        parcel.writeInt(battery);
        parcel.writeString(bodyMovementDetectionFlag);
        parcel.writeString(cuffFitDetectionFlag);
        parcel.writeString(irregularPulseDetectionFlag);
        parcel.writeString(pulseRateRangeDetectionFlags);
        parcel.writeString(measurementPositionDetectionFlag);

    }

}
