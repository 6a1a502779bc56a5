/*
 * Classifies BLE scan results for this SDK: by advertised name, by the device type
 * BroadcastDecoder reports, and by the leading bytes of the manufacturer data. isSupportedDevice
 * decides whether a scanned scale may be used, from the connectOther switch and the
 * supported-model list in DeviceDataStore. Its debug logging runs only while DebugConfig reports
 * logging enabled.
 */
package qn.scale.core;

import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.struct.blecenter.base.BaseDevice;

import app.scale.broadcast.BroadcastDecoder;
import debug.DebugConfig;
import qnmodel.QnModels;

public class ScanFilter {

    /**
     * A result counts if it is named "QN-HS" or if BroadcastDecoder assigns it any device type
     * other than -1.
     */
    public static boolean isQnScanResult(ScanResult result) {
        boolean isQn = result.getName() != null && result.getName().equals("QN-HS");
        boolean isFitScale = BroadcastDecoder.getDeviceType(result) != -1;

        return isQn || isFitScale;
    }

    public static boolean isHealthScale(ScanResult result) {
        return result.getName() != null && result.getName().equals("Health Scale");
    }

    /**
     * Formats the first two bytes of the manufacturer record at index 0 (the lowest company-id
     * key) as four hex digits; bytes 0x0A and 0xFF give "0AFF". Records of 11 bytes or fewer, or
     * no records, give "0000".
     */
    public static String getManufacturerPrefix(ScanResult result) {
        SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
        String manufacturerPrefix = "0000";
        if (manufacturerData != null && manufacturerData.size() > 0) {
            byte[] broadcastMsg = manufacturerData.valueAt(0);
            if (broadcastMsg != null && broadcastMsg.length > 11) {
                manufacturerPrefix = String.format("%02X%02X", broadcastMsg[0], broadcastMsg[1]);
            }
        }

        return manufacturerPrefix;
    }

    /**
     * 判断设备开关是否开启或者该设备型号是预设设备信息列表中的之一
     */
    public static boolean isSupportedDevice(ScanResult bleDevice, BaseDevice baseDevice) {
        String name = "";
        String model = "";
        String defaultModel = "";
        // Identity comes from baseDevice only when it is valid; otherwise it is read from the raw
        // scan result.
        if (baseDevice != null && baseDevice.isValid()) {
            name = baseDevice.getBleName();
            model = baseDevice.getModelId();
            defaultModel = BroadcastDecoder.getDeviceSuffix(bleDevice);
        } else {
            name = bleDevice.getMac();
            model = bleDevice.getName();
            defaultModel = BroadcastDecoder.getDeviceSuffix(bleDevice); // 获取的设备原型号
        }
        boolean isQNDev = QnModels.models.contains(model);
        // 是否允许连接其他设备
        boolean canConnectOther = DeviceDataStore.connectOther == 1;
        // 设备型号是否为预设设备列表中的之一
        boolean isContainModel = DeviceDataStore.isDeviceSupported(defaultModel);
        if (!DebugConfig.isLogDisabled()) {
            SdkLog.logDebug("QNScaleUtils", "isQNDev：" + isQNDev + ",canConnectOther:" + canConnectOther
                    + ",isContainModel=" + isContainModel + "，defaultModel:" + defaultModel);
        }
        // connectOther == 1 accepts every device; otherwise the device is accepted only when
        // DeviceDataStore lists its defaultModel.
        if (canConnectOther) {
            if (!DebugConfig.isLogDisabled()) {
                SdkLog.logDebug("QNScaleUtils", "能连接其他设备");
            }
            return true;
        } else if (isContainModel) {
            return true;
        } else {
            if (!DebugConfig.isLogDisabled()) {
                SdkLog.logDebug("QNScaleUtils", "不能连接其他设备，且扫描的设备内部型号不包含在设备信息表中：" + name + ";defaultModel:" + defaultModel);
            }
            return false;
        }
    }
}
