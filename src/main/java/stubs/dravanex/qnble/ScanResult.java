/*
 * Stand-in for the QN scale SDK's scan result (com.dravanex.qnble.scanner.ScanResult), a device SDK that no
 * registry serves. Written from its callers (BroadcastDecoder, QNBleDevice, QNBleBroadcastDevice): one advertising device with its names,
 * address and scan record, and the SDK's lists of known broadcast scale names (i, j and k as the callers
 * name them; empty here, as no scale is known without the SDK). The stand-in never scans.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;

import java.util.Collections;
import java.util.List;

public class ScanResult {

    public static final List<String> i = Collections.emptyList();
    public static final List<String> j = Collections.emptyList();
    public static final List<String> k = Collections.emptyList();

    private final String name;
    private final String localName;
    private final String mac;
    private final ScanRecord scanRecord;
    private final BluetoothDevice device;
    private final int rssi;

    public ScanResult(String name, String localName, String mac, ScanRecord scanRecord) {
        this(name, localName, mac, scanRecord, null, 0);
    }

    public ScanResult(String name, String localName, String mac, ScanRecord scanRecord, BluetoothDevice device, int rssi) {
        this.name = name;
        this.localName = localName;
        this.mac = mac;
        this.scanRecord = scanRecord;
        this.device = device;
        this.rssi = rssi;
    }

    /** The advertising device (QNBleDevice and QNBleBroadcastDevice read its name); null when not known. */
    public BluetoothDevice getDevice() {
        return device;
    }

    /** The signal strength of the advertisement, in dBm. */
    public int getRssi() {
        return rssi;
    }

    /** The broadcast name, e.g. "QN-S3". */
    public String getName() {
        return name;
    }

    /** The local name in the record, e.g. "QN-FAC". */
    public String getLocalName() {
        return localName;
    }

    public String getMac() {
        return mac;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public byte[] getScanRecordBytes() {
        return scanRecord == null ? new byte[0] : scanRecord.getBytes();
    }
}
