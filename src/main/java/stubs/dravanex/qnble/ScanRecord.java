/*
 * Stand-in for the QN scale SDK's scan record (com.dravanex.qnble.scanner.ScanRecord), a device SDK that no
 * registry serves. Written from its callers (BroadcastDecoder): the raw advertisement bytes with their
 * manufacturer data and service UUIDs. The stand-in never scans, so no record is ever made from the air.
 */
package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.Collections;
import java.util.List;

public class ScanRecord {

    private final byte[] bytes;
    private final SparseArray<byte[]> manufacturerSpecificData;
    private final List<ParcelUuid> serviceUuids;

    public ScanRecord(byte[] bytes, SparseArray<byte[]> manufacturerSpecificData, List<ParcelUuid> serviceUuids) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.manufacturerSpecificData = manufacturerSpecificData == null ? new SparseArray<>() : manufacturerSpecificData;
        this.serviceUuids = serviceUuids == null ? Collections.emptyList() : serviceUuids;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }
}
