/*
 * Gathers the settings for a Wi-Fi body-fat scale session, such as network config, current user,
 * users to delete, OTA parameters, upload and OTA addresses, an encryption string, location and
 * several boolean switches, and makes them Parcelable. writeToParcel and the Parcel constructor
 * walk the fields in one fixed order, so adding, dropping or moving a field on one side shifts
 * every later read. The no-arg constructor keeps the initializer values, while the Parcel
 * constructor replaces each with what was written.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * WIFI体脂配置类
 */

public class QNWspConfig implements Parcelable {

    /**
     * WIFI配置对象
     */
    public QNWiFiConfig wifiConfig;
    /**
     * 删除用户的数组
     */
    public List<Integer> deleteUsers = new ArrayList<>();
    /**
     * 当前用户
     */
    public QNUser curUser;
    /**
     * OTA升级相关参数
     */
    public QNBleOTAConfig otaConfig;
    /**
     * 是否配网
     */
    public boolean isRegist;

    /**
     * 是否变更
     */
    public boolean isChange;

    /**
     * 数据上传地址
     */
    public String dataUrl;

    /**
     * OTA更新地址
     */

    public String otaUrl = "https://ota.scale.example";
    /**
     * 脂肪秤加密参数
     */
    public String encryption = "YOUR_ENCRYPT_KEY";
    //游客模式
    public boolean isVisitor;

    public String longitude;

    public String latitude;

    /**
     * Leaves deleteUsers empty, otaUrl and encryption at their initial strings, other references
     * null and every boolean false.
     */
    public QNWspConfig() {

    }

    public boolean isReadSN;
    public boolean isDelayScreenOff;
    public boolean isHideWeight;
    public boolean isCloseHeartRate;
    public boolean isBleTransfer;

    /**
     * Reads in exactly the order writeToParcel writes; nested objects are rebuilt with their own
     * class loaders, and any nonzero byte becomes true.
     */
    public QNWspConfig(Parcel in) {
        wifiConfig = in.readParcelable(QNWiFiConfig.class.getClassLoader());
        // A fresh list is filled by readList, so the result holds only the parceled entries.
        deleteUsers = new ArrayList<Integer>();
        in.readList(this.deleteUsers, Integer.class.getClassLoader());
        curUser = in.readParcelable(QNUser.class.getClassLoader());
        otaConfig = in.readParcelable(QNBleOTAConfig.class.getClassLoader());
        isRegist = in.readByte() != 0;
        isChange = in.readByte() != 0;
        dataUrl = in.readString();
        // Overwrites the initial otaUrl; if null was written, null comes back.
        otaUrl = in.readString();
        encryption = in.readString();
        isVisitor = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        // The five switches declared after the constructor are still read last, isReadSN through
        // isBleTransfer, matching the write side.
        isReadSN = in.readByte() != 0;
        isDelayScreenOff = in.readByte() != 0;
        isHideWeight = in.readByte() != 0;
        isCloseHeartRate = in.readByte() != 0;
        isBleTransfer = in.readByte() != 0;
    }

    public static final Creator<QNWspConfig> CREATOR = new Creator<QNWspConfig>() {
        @Override
        public QNWspConfig createFromParcel(Parcel in) {
            return new QNWspConfig(in);
        }

        @Override
        public QNWspConfig[] newArray(int size) {
            return new QNWspConfig[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wifiConfig, flags);
        dest.writeList(this.deleteUsers);
        dest.writeParcelable(curUser, flags);
        dest.writeParcelable(otaConfig, flags);
        // Each boolean takes one byte, 1 or 0, which the reader decodes by comparing with 0.
        dest.writeByte(isRegist ? (byte) 1 : (byte) 0);
        dest.writeByte(isChange ? (byte) 1 : (byte) 0);
        dest.writeString(dataUrl);
        dest.writeString(otaUrl);
        dest.writeString(encryption);
        dest.writeByte(isVisitor ? (byte) 1 : (byte) 0);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeByte(isReadSN ? (byte) 1 : (byte) 0);
        dest.writeByte(isDelayScreenOff ? (byte) 1 : (byte) 0);
        dest.writeByte(isHideWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(isCloseHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(isBleTransfer ? (byte) 1 : (byte) 0);
    }

    /**
     * Lists every field except otaConfig, quoting only the string fields.
     */
    @Override
    public String toString() {
        return "QNWspConfig{" +
                "wifiConfig=" + wifiConfig +
                ", deleteUsers=" + deleteUsers +
                ", curUser=" + curUser +
                ", isRegist=" + isRegist +
                ", isChange=" + isChange +
                ", dataUrl='" + dataUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", encryption='" + encryption + '\'' +
                ", isVisitor=" + isVisitor +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", isReadSN=" + isReadSN +
                ", isDelayScreenOff=" + isDelayScreenOff +
                ", isHideWeight=" + isHideWeight +
                ", isCloseHeartRate=" + isCloseHeartRate +
                ", isBleTransfer=" + isBleTransfer +
                '}';
    }
}
