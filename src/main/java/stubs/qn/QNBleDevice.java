/*
 * Stand-in for the QN (Yolanda) body scale SDK's com.qn.device.out.QNBleDevice: a discovered scale
 * as the smart scale screens keep it (its address and advertised name, kept across recreation as a
 * Parcelable). No scale can be found in this build (see QNBleApi). Not the maker's code.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleDevice implements Parcelable {

    private String mac;
    private String name;

    public QNBleDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    protected QNBleDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
    }

    /** The scale's Bluetooth address. */
    public String getMac() {
        return mac;
    }

    /** The scale's advertised name. */
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
    }

    public static final Creator<QNBleDevice> CREATOR = new Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel source) {
            return new QNBleDevice(source);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
