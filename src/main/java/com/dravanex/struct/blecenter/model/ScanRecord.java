/*
 * Turns an Android BLE scan result into a Parcelable record holding three things: service UUIDs,
 * manufacturer data keyed by manufacturer ID, and the raw advertisement bytes converted to an int
 * array. fromScanResult is the usual entry point. It puts empty collections in place of anything
 * the platform returns as null, so the lookup helpers get non-null data. The manufacturer helpers
 * build on each other: getManufacturerId picks the first key, getManufacturerBytes reads that
 * key's bytes, and getLeadingBytesHex and isTestManufacturerId use those results. The describe
 * methods and toString build a log string and swallow their own errors.
 */
package com.dravanex.struct.blecenter.model;

import ble.log.BleLogger;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import utils.ByteUtils;

import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Wraps a scan result for quick access to business-related data:
 * manufacturer identification code, service identification codes and raw broadcast bytes.
 */
@SuppressWarnings("JavaDoc")
public class ScanRecord implements Parcelable {

    /**
     * The platform result this record came from; it is null when fromScanResult got null, and
     * hasScanResult guards against that.
     */
    public ScanResult scanResult;
    /**
     * List of service identification codes
     */
    public List<ParcelUuid> serviceUuids;
    /**
     * Business data map
     */
    public SparseArray<byte[]> manufacturerData;
    /**
     * Raw broadcast data
     */
    public int[] originBytes;

    public ScanRecord(List<ParcelUuid> serviceUuids,
                      SparseArray<byte[]> manufacturerData,
                      int[] originBytes,
                      ScanResult scanResult) {
        this.serviceUuids = serviceUuids;
        this.manufacturerData = manufacturerData;
        this.originBytes = originBytes;
        this.scanResult = scanResult;
    }

    /**
     * Builds a record from a scan result, falling back to empty data
     */
    public static ScanRecord fromScanResult(ScanResult scanResult) {
        // Defaults stand in for each piece the platform returns as null, so a record with no scan
        // data still has an empty list, an empty map and an empty array.
        List<ParcelUuid> uuidList = Collections.emptyList();
        SparseArray<byte[]> data = new SparseArray<>();
        int[] bytes = new int[0];

        if (scanResult != null) {
            try {
                android.bluetooth.le.ScanRecord scanRecord = scanResult.getScanRecord();
                if (scanRecord != null) {
                    if (scanRecord.getServiceUuids() != null) {
                        uuidList = scanRecord.getServiceUuids();
                    }
                    if (scanRecord.getManufacturerSpecificData() != null) {
                        data = scanRecord.getManufacturerSpecificData();
                    }
                    if (scanRecord.getBytes() != null) {
                        bytes = ByteUtils.toIntArray(scanRecord.getBytes());
                    }
                }
            } catch (Exception e) {
                // Values assigned before the exception are kept: if converting the raw bytes
                // throws, the UUIDs and manufacturer data already read still go into the record.
                BleLogger.error(ModuleTag.CENTER, "parseFromBytes 出错 " + e);
            }
        }
        return new ScanRecord(uuidList, data, bytes, scanResult);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }

    public int[] getOriginBytes() {
        return originBytes;
    }

    public String describeOriginBytes() {
        // Any error while formatting yields an empty string instead of an exception, so toString
        // can always append it.
        String str = "";
        try {
            str = " [Origin Bytes: " + ByteUtils.intsToHex(getOriginBytes()) + "]";
        } catch (Exception ignore) {
        }
        return str;
    }

    /**
     * 直接获取扫描结果
     */
    public ScanResult getScanResult() {
        return scanResult;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }


    @SuppressLint("MissingPermission")
    @Override
    public String toString() {
        // Prints name, UUIDs, manufacturer data and raw bytes only when hasScanResult holds,
        // otherwise the quoted value is empty; BluetoothDevice.getName needs Bluetooth permission,
        // hence the lint suppression.
        return "{" +
                "\"ScanRecord\":" +
                "\"" +
                (hasScanResult() ? (new StringBuilder(" [蓝牙名: ")
                        .append(scanResult.getDevice().getName()).append("]")
                        .append(describeServiceUuids())
                        .append(describeManufacturerData())
                        .append(describeOriginBytes())
                        .toString()) : "") +
                "\"}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order: UUID list, manufacturer map,
        // raw bytes, then the scan result.
        dest.writeTypedList(this.serviceUuids);
        // The raw cast is needed because writeSparseArray takes a SparseArray of Object values.
        dest.writeSparseArray((SparseArray) this.manufacturerData);
        dest.writeIntArray(this.originBytes);
        dest.writeParcelable(this.scanResult, flags);
    }

    public ScanRecord(Parcel in) {
        this.serviceUuids = in.createTypedArrayList(ParcelUuid.CREATOR);
        this.manufacturerData = in.readSparseArray(byte[].class.getClassLoader());
        this.originBytes = in.createIntArray();
        this.scanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    /**
     * Framework entry point that rebuilds records from a parcel through the Parcel constructor.
     */
    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel source) {
            return new ScanRecord(source);
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };

    /**
     * Get the first two bytes of business data
     */
    public String getLeadingBytesHex() {
        int[] manufacturerBytes = getManufacturerBytes();
        // Needs at least two bytes; with zero or one byte, including no manufacturer data at all,
        // the result is an empty string.
        return manufacturerBytes.length >= 2 ? ByteUtils.formatHex("", manufacturerBytes[0], manufacturerBytes[1]) : "";
    }

    public Integer getManufacturerId() {
        try {
            SparseArray<byte[]> values = getManufacturerData();
            // SparseArray keeps keys in ascending order, so with several manufacturer entries
            // keyAt(0) gives the smallest ID; null means there is no entry.
            return ByteUtils.isEmptySparseArray(values) ? null : values.keyAt(0);
        } catch (Exception ignore) {
            return null;
        }
    }

    public int[] getManufacturerBytes() {
        int[] result = new int[0];
        Integer id = getManufacturerId();
        // With no manufacturer ID, or no bytes stored under it, the result stays an empty array
        // rather than null.
        if (id != null)
            try {
                byte[] bytes = getManufacturerData().get(id);
                if (bytes != null) {
                    result = ByteUtils.toIntArray(bytes);
                }
            } catch (Exception ignore) {
            }
        return result;
    }

    public String describeManufacturerData() {
        StringBuilder str = new StringBuilder();
        try {
            SparseArray<byte[]> values = getManufacturerData();
            if (!ByteUtils.isEmptySparseArray(values)) {
                for (int i = 0; i < values.size(); i++) {
                    int key = values.keyAt(i);
                    byte[] value = values.get(key);
                    str.append(" [Manufacturer ID: ");
                    // The key prints as four uppercase hex digits, zero-padded: key 0x1A2 appears
                    // as 01A2.
                    str.append(String.format("%04X", key));
                    str.append("]");
                    str.append(" [Manufacturer Data: ");
                    str.append(ByteUtils.bytesToHex(value));
                    str.append("]");
                }
            }
        } catch (Exception ignore) {
        }
        return str.toString();
    }

    public String describeServiceUuids() {
        StringBuilder str = new StringBuilder();
        // The bracketed section is emitted even when there are no UUIDs, giving " [广播服务: ]".
        str.append(" [广播服务: ");
        try {
            List<ParcelUuid> uuids = getServiceUuids();
            if (!ByteUtils.isEmptyList(uuids)) {
                for (int i = 0; i < uuids.size(); i++) {
                    // Uppercased with Locale.US so the output does not depend on the device
                    // locale; UUIDs are separated by single spaces, with none after the last.
                    str.append(uuids.get(i).getUuid().toString().toUpperCase(Locale.US));
                    if (i < uuids.size() - 1) {
                        str.append(" ");
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return str.append("]").toString();
    }

    public boolean hasServiceUuid(UUID target) {
        List<ParcelUuid> uuids = getServiceUuids();
        // Wraps the target because the list holds ParcelUuid values and contains compares with
        // equals; the list must be non-null, which fromScanResult ensures.
        return uuids.contains(new ParcelUuid(target));
    }

    public boolean isTestManufacturerId() {
        Integer id = getManufacturerId();
        // True only when a manufacturer entry exists and its smallest key equals 0xFFFF; a null ID
        // returns false without unboxing.
        return id != null && 0xffff == id;
    }

    public boolean hasScanResult() {
        // Both the result and its platform scan record must be present; toString checks this
        // before reading the device name.
        return scanResult != null && scanResult.getScanRecord() != null;
    }
}
