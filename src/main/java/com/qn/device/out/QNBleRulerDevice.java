/*
 * Describes a ruler device by mac, model id, Bluetooth name and signal strength, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor use the
 * same four-field order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleRulerDevice implements Parcelable {
    private final String TAG = QNBleRulerDevice.class.getSimpleName();

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 模式ID
     */
    private String modeId;

    /**
     * 设备蓝牙名
     */
    private String bluetoothName;

    /**
     * 信号强度
     */
    private int rssi;

    public QNBleRulerDevice() {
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

    @Override
    public String toString() {
        // Includes all four fields for logging; a null string prints as null.
        return "QNBleRulerDevice{" +
                ", mac='" + mac + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written before the int, and the Parcel constructor must read them
        // back in this same order.
        dest.writeString(mac);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
    }

    /**
     * Reads the values by position, so any new field must be added at the same place in both
     * methods.
     */
    protected QNBleRulerDevice(Parcel in) {
        mac = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
    }

    public static final Creator<QNBleRulerDevice> CREATOR = new Creator<QNBleRulerDevice>() {
        @Override
        public QNBleRulerDevice createFromParcel(Parcel source) {
            return new QNBleRulerDevice(source);
        }

        @Override
        public QNBleRulerDevice[] newArray(int size) {
            return new QNBleRulerDevice[size];
        }
    };
}
