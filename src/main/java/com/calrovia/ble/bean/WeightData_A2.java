/*
 * Holds one weight measurement with body composition values, battery level, status codes and the
 * device and user it came from, and passes it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order. It stores utcBytes as a length followed by its
 * bytes, and hasAppendMeasurement as a single byte. The Parcel constructor reads them back in the
 * same order, sizing utcBytes from the stored length, so the two methods must be kept in step.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 接收 A2 称重数据封装类
 */
public class WeightData_A2 implements Parcelable{

    /**
     * ZERO_A and ZERO_B are both 0, and ONE_A and ONE_B are both 1, so a comparison by value
     * cannot tell one set from the other.
     */
    public static int ZERO_A = 0;
    public static int ONE_A = 1;

    public static int ZERO_B = 0;
    public static int ONE_B = 1;

    /**
     * Public static ints, which are not final.
     */
    public static int TWO = 2;
    public static int THREE = 3;
    public static int FOUR = 4;
    public static int FIVE = 5;

    /**
     * 设备SN号
     */
    private String deviceSn;

    /**
     * 广播ID
     */
    private String broadcastId;

    /**
     * 时间
     */
    private String date;

    /**
     * UTC时间字节
     */
    public byte[] utcBytes = new byte[4];

    /**
     * deviceId is parcelled right after utcBytes and before userNo.
     */
    private String deviceId;

    /**
     * 用户编号
     */
    private int userNo;

    /**
     * 本次测量重量
     */
    private double weight;

    /**
     * 本次测量体脂率
     */
    private double pbf;
    
    /**
     * 本次测量的阻抗值
     */
    private double resistance1;
    /**
     * 本次测量的阻抗值
     */
    private double resistance2;

    /**
     * 记录本次测量的单位，默认kg
     */
    private String deviceSelectedUnit = "kg";

    /**
     * 人体基本代谢值
     */
    private float BasalMetabolism;

    /**
     * 体脂率
     */
    private float BodyFatRatio;

    /**
     * 人体水分
     */
    private float BodyWaterRatio;

    /**
     * 内脏脂肪
     */
    private float VisceralFatLevel;

    /**
     * 人体肌肉
     */
    private float MuscleMassRatio;

    /**
     * 骨矿物质
     */
    private float BoneDensity;

    /**
     * 电池电量
     */
    private byte Battery;

    /**
     * 重量状态
     */
    private int weightStatus;

    /**
     * 阻抗值状态
     */
    private int impedanceStatus;

    /**
     * Public field, parcelled as a single byte: 1 for true and 0 for false.
     */
    public boolean hasAppendMeasurement;

    /**
     * Starts at 0 and is parcelled between deviceSelectedUnit and BasalMetabolism.
     */
    private int flag = 0;

    /**
     * Keeps the field defaults: utcBytes is four zero bytes and deviceSelectedUnit is "kg".
     */
    public WeightData_A2() {
        super();
    }

    /**
     * Reads the values in the order writeToParcel writes them. The whole layout after utcBytes
     * depends on that array being read with the length stored in front of it.
     */
    WeightData_A2(Parcel source) {
        deviceSn = source.readString();
        broadcastId = source.readString();
        date = source.readString();
        // Allocates utcBytes with the length that was written just before it, so readByteArray
        // fills an array of the right size. A four-byte array arrives as the count 4 followed by
        // its four bytes.
        utcBytes = new byte[source.readInt()];
        source.readByteArray(utcBytes);
        deviceId = source.readString();
        userNo = source.readInt();
        weight = source.readDouble();
        pbf = source.readDouble();
        resistance1 = source.readDouble();
        resistance2 = source.readDouble();
        deviceSelectedUnit = source.readString();
        flag = source.readInt();
        BasalMetabolism = source.readFloat();
        BodyFatRatio = source.readFloat();
        BodyWaterRatio = source.readFloat();
        VisceralFatLevel = source.readFloat();
        MuscleMassRatio = source.readFloat();
        BoneDensity = source.readFloat();
        // Battery is a single byte on both sides; reading it as an int would misalign
        // weightStatus, impedanceStatus and the final flag byte.
        Battery = source.readByte();
        weightStatus = source.readInt();
        impedanceStatus = source.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes.
        hasAppendMeasurement = (source.readByte() == 0) ? false : true;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so the content mask is 0.
        return 0;
    }

    @Override
    public String toString() {
        // Arrays.toString prints utcBytes by value, for example [0, 0, 0, 0], rather than as the
        // array's identity.
        return "WeightData_A2 [deviceSn=" + deviceSn + ", broadcastId=" + broadcastId + ", date=" + date + ", UTCbytes="
                + Arrays.toString(utcBytes) + ", deviceId=" + deviceId + ", userNo=" + userNo + ", weight=" + weight + ", pbf="
                + pbf + ", resistance_1=" + resistance1 + ", resistance_2=" + resistance2 + ", deviceSelectedUnit=" + deviceSelectedUnit
                + ", flag=" + flag + ", BasalMetabolism=" + BasalMetabolism + ", BodyFatRatio=" + BodyFatRatio + ", BodyWaterRatio="
                + BodyWaterRatio + ", VisceralFatLevel=" + VisceralFatLevel + ", MuscleMassRatio=" + MuscleMassRatio + ", BoneDensity="
                + BoneDensity + ", Battery=" + Battery + ", weightStatus=" + weightStatus + ", impedanceStatus=" + impedanceStatus
                + ", hasAppendMeasurement=" + hasAppendMeasurement + "]";
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator CREATOR = new WeightDataA2Creator();

    /**
     * utcBytes must be non-null here, because its length is read before anything is written for
     * it. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceSn);
        parcel.writeString(broadcastId);
        parcel.writeString(date);
        // The length goes first so that the reader can allocate a matching array before it reads
        // the bytes.
        parcel.writeInt(utcBytes.length);
        parcel.writeByteArray(utcBytes);
        parcel.writeString(deviceId);
        parcel.writeInt(userNo);
        parcel.writeDouble(weight);
        parcel.writeDouble(pbf);
        parcel.writeDouble(resistance1);
        parcel.writeDouble(resistance2);
        parcel.writeString(deviceSelectedUnit);
        parcel.writeInt(flag);
        parcel.writeFloat(BasalMetabolism);
        parcel.writeFloat(BodyFatRatio);
        parcel.writeFloat(BodyWaterRatio);
        parcel.writeFloat(VisceralFatLevel);
        parcel.writeFloat(MuscleMassRatio);
        parcel.writeFloat(BoneDensity);
        parcel.writeByte(Battery);
        parcel.writeInt(weightStatus);
        parcel.writeInt(impedanceStatus);
        // A boolean is encoded as one byte: true becomes 1 and false becomes 0.
        parcel.writeByte((byte) (hasAppendMeasurement ? 1 : 0));
    }

}
