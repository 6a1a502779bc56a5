/*
 * Stand-in for the QN scale SDK's BaseDevice (com.dravanex.struct.blecenter.base), a device SDK that no
 * registry serves. Written from its callers (SlimScaleDevice, DeviceReceiver, QNBleDevice, ScanFilter): the
 * fields a parsed advertisement fills in and the checks made on them. No Bluetooth is used.
 */
package com.dravanex.struct.blecenter.base;

import android.os.Parcelable;

import com.dravanex.struct.blecenter.model.ScanRecord;

public abstract class BaseDevice implements Parcelable {
    public String bluetoothName;
    public String mac;
    public int rssi;
    public String internalModel;
    public LibraryDeviceType libDeviceType;
    public ScanRecord scanRecord;

    /** A device is usable once it has an address and a known device type. */
    public boolean isValid() {
        return mac != null && !mac.isEmpty() && libDeviceType != null && libDeviceType != LibraryDeviceType.UNKNOWN;
    }

    public String getBleName() {
        return bluetoothName;
    }

    public String getModelId() {
        return internalModel;
    }
}
