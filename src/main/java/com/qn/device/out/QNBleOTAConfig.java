/*
 * Carries firmware bytes and the device's current firmware version for an over-the-air update as a
 * Parcelable. Parcelling writes the byte array and then the version, and the reading constructor
 * takes them back in that order. A null array is restored as null by createByteArray.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * OTA升级参数配置类
 */
public class QNBleOTAConfig implements Parcelable {
    /**
     * 固件的数据
     */
    private byte[] firmwareData;
    /**
     * 机器固件的当前版本
     */
    private int version;

    public QNBleOTAConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.firmwareData);
        dest.writeInt(this.version);
    }

    protected QNBleOTAConfig(Parcel in) {
        this.firmwareData = in.createByteArray();
        this.version = in.readInt();
    }

    public static final Creator<QNBleOTAConfig> CREATOR = new Creator<QNBleOTAConfig>() {
        @Override
        public QNBleOTAConfig createFromParcel(Parcel source) {
            return new QNBleOTAConfig(source);
        }

        @Override
        public QNBleOTAConfig[] newArray(int size) {
            return new QNBleOTAConfig[size];
        }
    };
}
