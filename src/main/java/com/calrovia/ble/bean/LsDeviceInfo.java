/*
 * Carries the descriptive and pairing details of one device, including its type, identifiers,
 * version strings, user counts, pairing state and protocol type, as a Parcelable that can pass
 * between Android components. writeToParcel writes twelve Strings, then five ints, then
 * protocolType. The Parcel constructor reads the same eighteen values back in that exact order, so
 * both lists must be edited together. CREATOR is the static entry point Android uses to rebuild an
 * instance from a parcel.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LsDeviceInfo implements Parcelable {

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 配对用户密码
     */
    private String password;

    /**
     * 广播ID
     */
    private String broadcastID;

    /**
     * 设备名称.
     */
    private String deviceName;

    /**
     * deviceId is separate from broadcastID and deviceSn, and it is the fifth value in the parcel,
     * right after deviceName.
     */
    private String deviceId;

    /**
     * Serial number
     */
    private String deviceSn;

    /**
     * Model number of product.
     */
    private String modelNumber;

    /**
     * Software Version.
     */
    private String softwareVersion;

    /**
     * Hardware Version.
     */
    private String hardwareVersion;

    /**
     * Firmware Version.
     */
    private String firmwareVersion;

    /**
     * Manufacture Name
     */
    private String manufactureName;

    /**
     * system ID
     */
    private String systemId;

    /**
     * Parcelled as a plain int between systemId and pairStatus.
     */
    private int deviceUserNumber;

    /**
     * 标记设备是否配对过.
     */
    private int pairStatus;

    /**
     * Max number user that device support
     */
    private int maxUserQuantity;

    /**
     * Pair Single Signature
     */
    private int pairSingSignature;

    /**
     * Kept as an int rather than a boolean, so whatever value it holds comes back unchanged after
     * a parcel round trip.
     */
    private int supportDownloadInfoFeature;

    /**
     * 记录设备协议类型
     */
    private String protocolType;

    /**
     * Leaves all Strings null and all ints 0. These defaults parcel without error because
     * writeString accepts null.
     */
    public LsDeviceInfo() {
        super();
    }

    /**
     * Each read takes the next value that was written. Adding a field on only one side would shift
     * every later value into the wrong field; for example, deviceName would land in broadcastID.
     */
    LsDeviceInfo(Parcel source) {
        deviceType = source.readString();
        password = source.readString();
        broadcastID = source.readString();

        deviceName = source.readString();
        deviceId = source.readString();
        deviceSn = source.readString();
        modelNumber = source.readString();
        softwareVersion = source.readString();
        hardwareVersion = source.readString();
        firmwareVersion = source.readString();
        manufactureName = source.readString();
        systemId = source.readString();
        // The five ints are read as a block in the same order they are written, starting with
        // deviceUserNumber and ending with supportDownloadInfoFeature.
        deviceUserNumber = source.readInt();
        pairStatus = source.readInt();
        maxUserQuantity = source.readInt();
        pairSingSignature = source.readInt();
        supportDownloadInfoFeature = source.readInt();
        // protocolType is the last value in the format, so new fields added after it on both sides
        // leave every earlier position unchanged.
        protocolType = source.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so the content mask is 0.
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, including password.
        return "LsDeviceInfo [deviceType=" + deviceType + ", password="
                + password + ", broadcastID=" + broadcastID + ", deviceName="
                + deviceName + ", deviceId=" + deviceId + ", deviceSn="
                + deviceSn + ", modelNumber=" + modelNumber
                + ", softwareVersion=" + softwareVersion + ", hardwareVersion="
                + hardwareVersion + ", firmwareVersion=" + firmwareVersion
                + ", manufactureName=" + manufactureName + ", systemId="
                + systemId + ", deviceUserNumber=" + deviceUserNumber
                + ", pairStatus=" + pairStatus + ", maxUserQuantity="
                + maxUserQuantity + ", pairSingSignature=" + pairSingSignature
                + ", supportDownloadInfoFeature="
                + supportDownloadInfoFeature + ", protocolType=" + protocolType + "]";
    }

    /**
     * Must stay public, static and named CREATOR so that Android can find it when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new LsDeviceInfoCreator();

    /**
     * Writes the same eighteen values in the same order that the Parcel constructor reads them.
     * flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceType);
        parcel.writeString(password);
        parcel.writeString(broadcastID);

        parcel.writeString(deviceName);
        parcel.writeString(deviceId);
        parcel.writeString(deviceSn);
        parcel.writeString(modelNumber);
        parcel.writeString(softwareVersion);
        parcel.writeString(hardwareVersion);
        parcel.writeString(firmwareVersion);
        parcel.writeString(manufactureName);
        parcel.writeString(systemId);
        parcel.writeInt(deviceUserNumber);
        parcel.writeInt(pairStatus);
        parcel.writeInt(maxUserQuantity);
        parcel.writeInt(pairSingSignature);
        parcel.writeInt(supportDownloadInfoFeature);
        parcel.writeString(protocolType);

    }

}
