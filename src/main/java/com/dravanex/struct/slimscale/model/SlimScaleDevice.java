/*
 * Holds one slim scale found by a BLE scan. The factory checks the scan record, fills the shared
 * device fields from the scan result, then hands the record to SlimScaleParser to fill the scale
 * fields. It drops devices that fail isValid. scaleFunction is read as a bit set: bit 0 gives the
 * screen type, and bits 1 to 4 back the has-measure queries through the isBitNClear checks. The
 * Parcelable methods copy the scale fields and several inherited fields in one fixed order.
 */
package com.dravanex.struct.slimscale.model;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.blecenter.model.ScanRecord;

import diagnostics.DiagnosticLogger;

import parser.SlimScaleParser;

import utils.ByteUtils;

public class SlimScaleDevice extends BaseDevice {
    /**
     * Raw status code; getScreenState maps it through ScreenState.fromCode.
     */
    public int status;
    public int storeDataCount;
    public int scaleType;
    public int totalUserCount;
    public int registeredUserCount;
    /**
     * Bit set of scale features; getScreenType reads bit 0 and the has-measure methods read bits 1
     * to 4.
     */
    public int scaleFunction;
    /** The broadcast's start and end time points; the scan record carries none, so they stay 0. */
    public int startOffset;
    public int endOffset;

    /**
     * Travels through the parcel as a nested Parcelable.
     */
    public SlimScaleInfo slimScaleInfo;

    @SuppressLint("MissingPermission")
    public static SlimScaleDevice parseFromScanRecord(ScanRecord scanRecord) {
        // A record with no scan result, or with no platform scan record, gives null at once,
        // before any parsing.
        if (scanRecord.hasScanResult()) {
            LibraryDeviceType libDeviceType = SlimScaleParser.parseDeviceType(scanRecord);
            ScanResult scanResult = scanRecord.getScanResult();
            // Records whose parsed type is not a slim scale also give null.
            if (SlimScaleParser.isSlimScaleType(libDeviceType)) {
                final SlimScaleDevice device = new SlimScaleDevice();
                device.bluetoothName = scanResult.getDevice().getName();
                device.mac = scanResult.getDevice().getAddress();
                device.rssi = scanResult.getRssi();
                device.libDeviceType = libDeviceType;
                device.scanRecord = scanRecord;
                // Parsing fills the scale fields in place on this device; validity is checked only
                // afterwards, so isValid sees the parsed values.
                SlimScaleParser.parseScanRecord(scanRecord, device);
                if (!device.isValid()) {
                    // Invalid devices are logged with their full toString and then discarded as
                    // null.
                    DiagnosticLogger.getInstance().log("无效的设备! " + device);
                    return null;
                }
                return device;
            }
        }
        return null;
    }

    public SlimScaleDevice() {
    }

    public void setStoreDataCount(int storeDataCount) {
        this.storeDataCount = storeDataCount;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    public void setScaleFunction(int scaleFunction) {
        this.scaleFunction = scaleFunction;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ScreenState getScreenState() {
        return ScreenState.fromCode(status);
    }

    /**
     * 屏幕类型取自 scaleFunction 的最低位
     */
    public ScreenType getScreenType() {
        return ScreenType.fromCode(scaleFunction & 0x01);
    }

    /**
     * 判断Bit(1) Status
     */
    public boolean isBit1Clear() {
        // True when ByteUtils.getBit reports 0 for bit 1 of scaleFunction; hasMuscle negates this
        // check.
        return ByteUtils.getBit(scaleFunction, 1) == 0;
    }

    /**
     * 判断Bit(2) Status
     */
    public boolean isBit2Clear() {
        return ByteUtils.getBit(scaleFunction, 2) == 0;
    }

    /**
     * 判断Bit(3) Status
     */
    public boolean isBit3Clear() {
        return ByteUtils.getBit(scaleFunction, 3) == 0;
    }

    /**
     * 判断Bit(4) Status
     */
    public boolean isBit4Clear() {
        return ByteUtils.getBit(scaleFunction, 4) == 0;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    /**
     * What the scale measures, from scaleFunction bits 1 to 4 in this order (a set bit: the scale
     * measures it).
     */
    public boolean hasMuscle() {
        // Negates isBit1Clear, so any non-zero getBit result counts as present; the next three
        // methods do the same for bits 2, 3 and 4.
        return !isBit1Clear();
    }

    public boolean hasBone() {
        return !isBit2Clear();
    }

    public boolean hasWater() {
        return !isBit3Clear();
    }

    public boolean hasBmi() {
        return !isBit4Clear();
    }

    @Override
    public String toString() {
        // Emits JSON-like text; string fields are quoted as-is, so a null bluetoothName prints as
        // "null", and the scanRecord part embeds ScanRecord.toString.
        return "{" +
                "\"SlimScaleDevice\": {" +
                "\"status\":" + status +
                ", \"storeDataCount\":" + storeDataCount +
                ", \"scaleType\":" + scaleType +
                ", \"totalUserCount\":" + totalUserCount +
                ", \"registeredUserCount\":" + registeredUserCount +
                ", \"scaleFunction\":" + scaleFunction +
                ", \"slimScaleInfo\":" + slimScaleInfo +
                ", \"bluetoothName\": \"" + bluetoothName + '"' +
                ", \"mac\": \"" + mac + '"' +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + '"' +
                ", \"libDeviceType\": \"" + libDeviceType + '"' +
                ", \"scanRecord\":" + scanRecord +
                "}" +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values are written in this order, and the Parcel constructor reads them back in
        // exactly the same order.
        dest.writeInt(this.status);
        dest.writeInt(this.storeDataCount);
        dest.writeInt(this.scaleType);
        dest.writeInt(this.totalUserCount);
        dest.writeInt(this.registeredUserCount);
        dest.writeInt(this.scaleFunction);
        dest.writeParcelable(this.slimScaleInfo, flags);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.internalModel);
        // The enum travels as its ordinal, with -1 for null; the reader indexes values() with it,
        // so both sides need the same LibraryDeviceType declaration order.
        dest.writeInt(this.libDeviceType == null ? -1 : this.libDeviceType.ordinal());

    }

    public SlimScaleDevice(Parcel in) {
        this.status = in.readInt();
        this.storeDataCount = in.readInt();
        this.scaleType = in.readInt();
        this.totalUserCount = in.readInt();
        this.registeredUserCount = in.readInt();
        this.scaleFunction = in.readInt();
        this.slimScaleInfo = in.readParcelable(SlimScaleInfo.class.getClassLoader());
        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int tmpLibDeviceType = in.readInt();
        // -1 maps back to null; any other value must be a valid ordinal for the values() lookup.
        this.libDeviceType = tmpLibDeviceType == -1 ? null : LibraryDeviceType.values()[tmpLibDeviceType];

    }

    /**
     * Framework entry point that rebuilds devices from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SlimScaleDevice> CREATOR = new Parcelable.Creator<SlimScaleDevice>() {
        @Override
        public SlimScaleDevice createFromParcel(Parcel source) {
            return new SlimScaleDevice(source);
        }

        @Override
        public SlimScaleDevice[] newArray(int size) {
            return new SlimScaleDevice[size];
        }
    };
}
