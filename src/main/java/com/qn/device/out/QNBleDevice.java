/*
 * Builds a scale description from a Bluetooth scan result, optionally backed by a second-level
 * device object, and carries it between Android components as a Parcelable. fromScanResult fills
 * the fields of the instance it is called on in place. It first rejects unrecognized or excluded
 * devices, then sets identity and model data, screen state and display module. Last, it either
 * copies capabilities from a SlimScaleDevice or decodes them from the broadcast by device type.
 * The getters only read the resulting flags, so they are meaningful after a successful
 * fromScanResult or after unparcelling.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.qn.device.constant.QNDisplayModuleType;
import com.qn.device.constant.QNScreenState;

import ble.uuid.BleUuids;
import app.scale.broadcast.BroadcastDecoder;
import qn.scale.core.DeviceDataStore;
import qn.scale.core.ScanFilter;
import qn.scale.core.SdkLog;

import java.util.List;

/**
 * 体脂称设备
 */
public class QNBleDevice implements Parcelable {
    /**
     * These initial values stay in place wherever fromScanResult does not overwrite them; for
     * example, a base device that is not a SlimScaleDevice keeps model code 100, and the display
     * module stays DEFAULT unless SIMPLE is chosen.
     */
    private String typeName = "Scale";
    private String modeId = "0000";
    private QNDisplayModuleType displayModule = QNDisplayModuleType.DEFAULT;
    private QNScreenState screenState = QNScreenState.OPEN;
    private int modelCode = 100;
    // 设备mac
    private String mac;
    private String bluetoothName;
    private int rssi; // 信号强度
    private boolean hasDisplay; // 是否显示2级模块
    private boolean isPartner; // 是否是米王节点
    private boolean isConnectable; // 广播设备设备能否连接
    private int startOffset; // 广播启示时间点
    private int endOffset; // 广播结束时间点
    private boolean hasHeartRate; // 是否有心率功能
    private boolean hasOtaInfo; // 是否有OTA功能
    private int otaVersion; // OTA 版本号
    private int otaFirmware; // OTA 固件号
    private int otaHardware; // OTA 硬件号
    private boolean hasExtend; // 广播是否支持扩展数据
    private boolean hasBodyAge; // 广播是否支持体年龄
    private boolean hasVoice; // 广播是否支持语音
    private boolean isSynced; //是否需要同步
    private boolean isPaused; //是否暂停数据更新
    private boolean advanced; // 是否有高阶算法
    private boolean hasCalibration; // 是否有自由校准功能
    private boolean hasHealth; // 是否有健康评分
    private boolean hasBodyScore; // 是否有体脂
    private boolean hasMultiUser; // 是否有多用户
    private boolean hasSleep; // 是否有休眠
    private int deviceCategory; // 设备大类标记
    private int deviceType; // 设备类型标记
    private boolean isCalibrated; // 是否支持可以进行自由校准
    private boolean hasBroadcast; // 是否支持广播测试
    private boolean hasMuscle; //是否支持肌肉
    private boolean hasBone; //是否支持骨骼
    private boolean hasWater; //是否支持水含量
    private boolean hasBmi; //是否支持Bmi
    /**
     * Set only when fromScanResult receives a non-null base device; it is also written to and
     * restored from the parcel.
     */
    private BaseDevice baseDevice; //体脂称二级设备

    /**
     * Package-private; code in this package creates an empty instance this way and then populates
     * it with fromScanResult.
     */
    QNBleDevice() {

    }

    /**
     * 功能：秤的屏幕状态
     */
    private QNScreenState parseScreenState(ScanRecord scanRecord) {
        // Falls back to OPEN when there is no manufacturer data, when the first entry is null or
        // has four bytes or fewer, or when byte 3 holds a value other than 0 to 3. Only the first
        // manufacturer-specific entry, valueAt(0), is examined.
        QNScreenState result = QNScreenState.OPEN;
        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
        if (data != null && data.size() > 0) {
            byte[] manufacturerData = data.valueAt(0);
            if (manufacturerData != null && manufacturerData.length > 3) {
                // For example, a payload whose byte at index 3 is 2 yields NEW_MODE_OPEN, while a
                // value of 7 matches no case and keeps OPEN.
                byte state = manufacturerData[3];
                switch (state) {
                    case 1:
                        result = QNScreenState.CLOSE;
                        break;
                    case 0:
                        result = QNScreenState.OPEN;
                        break;
                    case 2:
                        result = QNScreenState.NEW_MODE_OPEN;
                        break;
                    case 3:
                        result = QNScreenState.NEW_MODE_CLOSE;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Returns true for the first fixed name whatever the model. The second fixed name is filtered
     * only when modelId equals one of BleUuids.modelCodes, and the loop stops at the first
     * matching code. A null modelId matches no code and a null name matches neither literal, so
     * both give false.
     */
    private boolean shouldFilter(String bluetoothName, String modelId) {
        // 过滤SEB设备
        if ("SEB-Scale".equals(bluetoothName)) {
            return true;
        }
        // 过滤QN-Scale的
        for (String code : BleUuids.modelCodes) {
            if (code.equals(modelId)) {
                if ("QN-Scale".equals(bluetoothName)) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * 创造BLEDevice
     *
     * @param scanResult 扫描结果
     * @return 结构化后的设备对象
     */
    public QNBleDevice fromScanResult(ScanResult scanResult, BaseDevice baseDevice) {
        // First gate: null is returned unless the broadcast is recognized, the scan is a health
        // scale or a matching scan result, or a base device is supplied.
        boolean isBroad = BroadcastDecoder.isRecognized(scanResult);
        if (!isBroad && !ScanFilter.isHealthScale(scanResult) && !ScanFilter.isQnScanResult(scanResult) && baseDevice == null) {
            return null;
        }

        // Second gate: ScanFilter.isSupportedDevice must also accept the pair, otherwise the final
        // else returns null.
        if (ScanFilter.isSupportedDevice(scanResult, baseDevice)) {
            // Name and model come from the base device when one is present, otherwise from the
            // scan name and the broadcast suffix; only these two values feed shouldFilter.
            String broadcastName = baseDevice != null ? baseDevice.getBleName() : scanResult.getName();
            String mode = baseDevice != null ? baseDevice.getModelId() : BroadcastDecoder.getDeviceSuffix(scanResult);
            if (shouldFilter(broadcastName, mode)) {
                SdkLog.logWarn(QNBleDevice.class.getSimpleName(), "SEB设备，需要过滤 " + scanResult.getMac());
                return null;
            }

            // This check uses the scan record's local name, not the name passed to shouldFilter
            // above.
            if ("Homedics-Scale".equals(scanResult.getLocalName())) {
                SdkLog.logWarn(QNBleDevice.class.getSimpleName(), "Homedics-Scale，需要过滤 " + scanResult.getMac());
                return null;
            }

            // An empty allowed-name list means no restriction. A non-empty list rejects any scan
            // name not in it, and it is checked against the scan result's name even when a base
            // device is supplied.
            List<String> BROADCAST_NAME = DeviceDataStore.allowedBluetoothNames;
            if (BROADCAST_NAME.size() > 0 && !BROADCAST_NAME.contains(scanResult.getName())) {
                SdkLog.logWarn(QNBleDevice.class.getSimpleName(), "设备不在可连接的蓝牙名列表中 " + scanResult.getMac());
                return null;
            }

            // Every rejection happens before this point and nothing above changes a field, so a
            // null result leaves the instance unchanged.
            rssi = scanResult.getRssi();
            mac = scanResult.getMac();
            modeId = mode;

            // A health scale gets the fixed model id 0334 before the lookup, so its category and
            // type name come from that registry entry instead of the broadcast suffix.
            if (ScanFilter.isHealthScale(scanResult)) {
                modeId = "0334";
            }
            // Category and type name are looked up from modeId as it is at this point; the later
            // reassignment for types 138, 139 and 144 does not update them.
            deviceCategory = DeviceDataStore.findModel(modeId).getCategory();
            typeName = DeviceDataStore.findModel(modeId).getTypeName();
            // The platform device name is preferred; the scan record's local name is used only
            // when it is null.
            bluetoothName = scanResult.getDevice().getName();

            if (bluetoothName == null) {
                bluetoothName = scanResult.getLocalName();
            }

            // A SlimScaleDevice collapses its state into OPEN (open or new-mode open) or CLOSE
            // (anything else), and other base devices keep the initial OPEN. Without a base
            // device, the state is parsed from manufacturer data and can be any of the four
            // values.
            if (baseDevice != null) {
                if (baseDevice instanceof SlimScaleDevice) {
                    ScreenState screenState = ((SlimScaleDevice) baseDevice).getScreenState();
                    if (screenState == ScreenState.OPEN || screenState == ScreenState.NEW_MODE_OPEN) {
                        this.screenState = QNScreenState.OPEN;
                    } else {
                        this.screenState = QNScreenState.CLOSE;
                    }
                }
            } else {
                screenState = parseScreenState(scanResult.getScanRecord());
            }

            // Decoded even when a base device is present, but stored in deviceType only on the
            // broadcast path. On a fresh instance with a base device, deviceType therefore stays 0
            // and every isType check returns false.
            int deviceTypeNew = BroadcastDecoder.getDeviceType(scanResult);

            if (baseDevice == null) {
                deviceType = deviceTypeNew;
                hasMultiUser = BroadcastDecoder.isFlag2Set(scanResult);
                // SIMPLE is the only value assigned to displayModule in this method; in every
                // other case the initial DEFAULT remains.
                if (BroadcastDecoder.isBit12Set(scanResult)) {
                    displayModule = QNDisplayModuleType.SIMPLE;
                }
            } else if (baseDevice instanceof SlimScaleDevice) {
                if (((SlimScaleDevice) baseDevice).getScreenType() == ScreenType.DISPLAY_18888_1) {
                    displayModule = QNDisplayModuleType.SIMPLE;
                }
            }

            // The base-device path ends here and skips the type table below. Capability flags not
            // copied from a SlimScaleDevice keep their previous values.
            if (baseDevice != null) {
                this.baseDevice = baseDevice;

                if (baseDevice instanceof SlimScaleDevice) {
                    // A SlimScaleDevice is treated as a connectable model-140 device without a
                    // second-level display and marked synced. Its offsets and body-composition
                    // flags are taken from the device object.
                    modelCode = 140;
                    hasDisplay = false;
                    isConnectable = true;
                    SlimScaleDevice device = (SlimScaleDevice) baseDevice;
                    startOffset = device.getStartOffset();
                    endOffset = device.getEndOffset();
                    isSynced = true;
                    hasMuscle = device.hasMuscle();
                    hasBone = device.hasBone();
                    hasWater = device.hasWater();
                    hasBmi = device.hasBmi();
                }
                return this;
            }

            // Type table for broadcast devices: each type picks model code, display and
            // connectability, and some types read extra capability bits. For example, types 120
            // and 121 both give model code 120 but only 121 is connectable; 123 and 101 pair the
            // same way with 130.
            if (deviceTypeNew == 120) {
                modelCode = 120;
                hasDisplay = false;
                isConnectable = false; // 直接广播设备
            } else if (deviceTypeNew == 121) {
                modelCode = 120;
                hasDisplay = false;
                isConnectable = true; // 连接设备
            } else if (deviceTypeNew == 123) {
                modelCode = 130;
                hasDisplay = false;
                isConnectable = false; // 直接广播设备
            } else if (deviceTypeNew == 101) {
                modelCode = 130;
                hasDisplay = false;
                isConnectable = true; // 连接设备
            } else if (deviceTypeNew == 124) {
                modelCode = 120;
                isPartner = true;
                hasDisplay = false;
                isConnectable = true;
            } else if (deviceTypeNew == 131 || deviceTypeNew == 132 || deviceTypeNew == 133) {
                modelCode = 140;
                hasDisplay = true;
                isConnectable = true;
                // A zero start byte is replaced by 8, so byte2 = 0 gives a start offset of 8 while
                // byte2 = 5 gives 5; the end offset is used exactly as read.
                startOffset = BroadcastDecoder.getByte2(scanResult) == 0 ? 8 : BroadcastDecoder.getByte2(scanResult);
                endOffset = BroadcastDecoder.getByte3(scanResult);
                hasBroadcast = BroadcastDecoder.hasByte8Bit3Type131(scanResult);
                hasHeartRate = BroadcastDecoder.hasByte8Bit4(scanResult);
                hasExtend = BroadcastDecoder.hasByte18Bit1(scanResult);
                hasBodyAge = BroadcastDecoder.hasByte18Bit2(scanResult);
                hasVoice = BroadcastDecoder.hasByte18Bit3(scanResult);
                isSynced = BroadcastDecoder.hasByte8Bit2(scanResult);
                advanced = BroadcastDecoder.hasByte18Bit4(scanResult);
                hasCalibration = BroadcastDecoder.hasByte18Bit7(scanResult);
                // hasOtaInfo depends only on getOtaInfo returning non-null. The three OTA numbers
                // are filled separately from buildOtaInfo and keep their previous values when it
                // returns null.
                if (BroadcastDecoder.getOtaInfo(scanResult) != null) {
                    hasOtaInfo = true;
                }
                WspOTAInfo info = BroadcastDecoder.buildOtaInfo(scanResult);
                if (info != null) {
                    otaVersion = info.getVersion();
                    otaFirmware = info.getFirmware();
                    otaHardware = info.getHardware();
                }
            } else if (deviceTypeNew == 138 || deviceTypeNew == 139 || deviceTypeNew == 144) {
                // This branch sets model code 160 and replaces modeId with the manufacturer
                // prefix. isConnectable is not assigned here, so it keeps its prior value, which
                // is false on a fresh instance.
                modelCode = 160;
                modeId = ScanFilter.getManufacturerPrefix(scanResult);
                // 138 有屏，139 无屏，144 由广播决定
                hasDisplay = deviceTypeNew == 138 || (deviceTypeNew == 144 && BroadcastDecoder.isNamedSpecial(scanResult));
            } else if (deviceTypeNew == 127) {
                modelCode = 100;
                hasDisplay = false;
                isConnectable = true;
                hasHeartRate = true;
            } else if (deviceTypeNew == 128 || deviceTypeNew == 143 || deviceTypeNew == 129) {
                modelCode = 140;
                hasDisplay = false;
                isConnectable = true;
                // Types 128, 143 and 129 read their offsets from bytes 12 and 13 instead of bytes
                // 2 and 3. They take health, body score and sleep from flags 1, 3 and 4.
                startOffset = BroadcastDecoder.getByte12(scanResult);
                endOffset = BroadcastDecoder.getByte13(scanResult);
                hasHealth = BroadcastDecoder.isFlag1Set(scanResult);
                hasBodyScore = BroadcastDecoder.isFlag3Set(scanResult);
                hasSleep = BroadcastDecoder.isFlag4Set(scanResult);
            } else if (deviceTypeNew == 134 || deviceTypeNew == 152) {
                // Same layout as the previous group, but heart rate and advanced are forced true
                // rather than read from the broadcast.
                modelCode = 140;
                hasDisplay = false;
                isConnectable = true;
                startOffset = BroadcastDecoder.getByte12(scanResult);
                endOffset = BroadcastDecoder.getByte13(scanResult);
                hasHeartRate = true;
                advanced = true;
                hasHealth = BroadcastDecoder.isFlag1Set(scanResult);
                hasBodyScore = BroadcastDecoder.isFlag3Set(scanResult);
                hasSleep = BroadcastDecoder.isFlag4Set(scanResult);
            } else {
                // Every other type, unknown values included, lands here: model code 100 and
                // connectable, with a display only for type 130. isPaused reads deviceType
                // assigned above, so types 135 and 142 start paused.
                modelCode = 100;
                hasDisplay = deviceTypeNew == 130;
                isConnectable = true; // 连接设备
                isCalibrated = ScanFilter.isHealthScale(scanResult);
                isPaused = isType135();
            }
        } else {
            return null;
        }
        return this;
    }

    /**
     * 设备的蓝牙名
     */
    public String getBluetoothName() {
        return bluetoothName;
    }

    /**
     * 设备model code
     */
    public int getModelCode() {
        return modelCode;
    }

    /**
     * 设备的mac地址
     */
    public String getMac() {
        return mac;
    }

    /**
     * 设备的modeId
     */
    public String getModeId() {
        return modeId;
    }

    /**
     * 是否是米王节点
     *
     * @return true 表示米王节点，false 非米王节点
     */
    public boolean isPartner() {
        return isPartner;
    }

    /**
     * 获取屏幕状态
     */
    public QNScreenState getScreenState() {
        return screenState;
    }

    /**
     * Of the type table's connectable entries, this matches only type 101, which shares model code
     * 130 with the non-connectable type 123.
     */
    public boolean isType101() {
        return deviceType == 101;
    }

    /**
     * True for the three types that share the model-160 branch of fromScanResult.
     */
    public boolean isType138() {
        return deviceType == 138 || deviceType == 139 || deviceType == 144;
    }

    public boolean isType152() {
        return deviceType == 152;
    }

    /**
     * Covers 132 and 133 but not 131, which has its own check in isType131, although
     * fromScanResult handles all three in one branch.
     */
    public boolean isType132() {
        return deviceType == 132 || deviceType == 133;
    }

    /**
     * fromScanResult uses this check to set the initial pause state on the fallback branch.
     */
    public boolean isType135() {
        return deviceType == 135 || deviceType == 142;
    }

    public boolean isType131() {
        return deviceType == 131;
    }

    public boolean hasDisplay() {
        return hasDisplay;
    }

    /**
     * True for SlimScaleDevice base devices and for broadcast types 131, 132, 133, 128, 129, 143,
     * 134 and 152.
     */
    public boolean is140Model() {
        return modelCode == 140;
    }

    /**
     * Matches exactly the broadcast types whose offsets fromScanResult reads from bytes 12 and 13.
     */
    public boolean isSpecialType() {
        return deviceType == 128 || deviceType == 129 || deviceType == 134 || deviceType == 152 || deviceType == 143;
    }

    public boolean isHeartRate() {
        return hasHeartRate;
    }

    public boolean isBodyAge() {
        return hasBodyAge;
    }

    /**
     * deviceCategory comes from the DeviceDataStore model lookup in fromScanResult, so these
     * checks depend on the registry entry for modeId.
     */
    public boolean isCategoryOne() {
        return deviceCategory == 1;
    }

    public boolean isCategoryEight() {
        return deviceCategory == 8;
    }

    public boolean isCategoryTwelve() {
        return deviceCategory == 12;
    }

    /**
     * Assigned only on the fallback branch of the type table, from ScanFilter.isHealthScale.
     */
    boolean isCalibrated() {
        return isCalibrated;
    }

    protected int getDeviceType() {
        return deviceType;
    }

    public boolean isSynced() {
        return isSynced;
    }

    /**
     * Overrides the initial value derived from the device type; the new value also travels through
     * the parcel.
     */
    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    protected boolean isAdvanced() {
        return advanced;
    }

    public boolean isHealthEnabled() {
        return hasHealth;
    }

    public boolean isMultiUser() {
        return hasMultiUser;
    }

    public boolean isBodyScore() {
        return hasBodyScore;
    }

    public boolean isSleep() {
        return hasSleep;
    }

    int getDeviceCategory() {
        return deviceCategory;
    }

    public boolean isPaused() {
        return isPaused;
    }

    boolean isConnectable() {
        return isConnectable;
    }

    public BaseDevice getBaseDevice() {
        return baseDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read back by position, so this order must match the Parcel constructor
        // exactly. Each boolean is written as one byte, and each enum as its ordinal, or -1 for
        // null.
        dest.writeString(mac);
        dest.writeString(typeName);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeByte(hasDisplay ? (byte) 1 : (byte) 0);
        dest.writeByte(isPartner ? (byte) 1 : (byte) 0);
        dest.writeByte(isConnectable ? (byte) 1 : (byte) 0);
        dest.writeInt(startOffset);
        dest.writeInt(endOffset);
        dest.writeByte(hasHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(hasOtaInfo ? (byte) 1 : (byte) 0);
        dest.writeInt(otaVersion);
        dest.writeInt(otaFirmware);
        dest.writeInt(otaHardware);
        dest.writeByte(hasExtend ? (byte) 1 : (byte) 0);
        dest.writeByte(hasBodyAge ? (byte) 1 : (byte) 0);
        dest.writeByte(hasVoice ? (byte) 1 : (byte) 0);
        dest.writeByte(isSynced ? (byte) 1 : (byte) 0);
        dest.writeByte(isPaused ? (byte) 1 : (byte) 0);
        dest.writeByte(advanced ? (byte) 1 : (byte) 0);
        dest.writeByte(hasCalibration ? (byte) 1 : (byte) 0);
        dest.writeInt(this.displayModule == null ? -1 : this.displayModule.ordinal());
        dest.writeInt(this.screenState == null ? -1 : this.screenState.ordinal());
        dest.writeByte(hasHealth ? (byte) 1 : (byte) 0);
        dest.writeByte(hasBodyScore ? (byte) 1 : (byte) 0);
        dest.writeByte(hasMultiUser ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSleep ? (byte) 1 : (byte) 0);
        dest.writeInt(deviceCategory);
        dest.writeInt(deviceType);
        dest.writeByte(isCalibrated ? (byte) 1 : (byte) 0);
        dest.writeByte(hasBroadcast ? (byte) 1 : (byte) 0);
        dest.writeInt(modelCode);
        dest.writeByte(hasMuscle ? (byte) 1 : (byte) 0);
        dest.writeByte(hasBone ? (byte) 1 : (byte) 0);
        dest.writeByte(hasWater ? (byte) 1 : (byte) 0);
        dest.writeByte(hasBmi ? (byte) 1 : (byte) 0);
        dest.writeParcelable(baseDevice, flags);
    }

    /**
     * Reads the fields in the same order as writeToParcel; a field added on one side must be added
     * at the same position on the other.
     */
    protected QNBleDevice(Parcel in) {
        mac = in.readString();
        typeName = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        hasDisplay = in.readByte() != 0;
        isPartner = in.readByte() != 0;
        isConnectable = in.readByte() != 0;
        startOffset = in.readInt();
        endOffset = in.readInt();
        hasHeartRate = in.readByte() != 0;
        hasOtaInfo = in.readByte() != 0;
        otaVersion = in.readInt();
        otaFirmware = in.readInt();
        otaHardware = in.readInt();
        hasExtend = in.readByte() != 0;
        hasBodyAge = in.readByte() != 0;
        hasVoice = in.readByte() != 0;
        isSynced = in.readByte() != 0;
        isPaused = in.readByte() != 0;
        advanced = in.readByte() != 0;
        hasCalibration = in.readByte() != 0;
        int tmpDisplayModule = in.readInt();
        // An ordinal of -1 restores null. Any other value indexes values(), so the writer and
        // reader must use the same constant order.
        this.displayModule = tmpDisplayModule == -1 ? null : QNDisplayModuleType.values()[tmpDisplayModule];
        int tmpScreenState = in.readInt();
        this.screenState = tmpScreenState == -1 ? null : QNScreenState.values()[tmpScreenState];
        hasHealth = in.readByte() != 0;
        hasBodyScore = in.readByte() != 0;
        hasMultiUser = in.readByte() != 0;
        hasSleep = in.readByte() != 0;
        deviceCategory = in.readInt();
        deviceType = in.readInt();
        isCalibrated = in.readByte() != 0;
        hasBroadcast = in.readByte() != 0;
        modelCode = in.readInt();
        hasMuscle = in.readByte() != 0;
        hasBone = in.readByte() != 0;
        hasWater = in.readByte() != 0;
        hasBmi = in.readByte() != 0;
        // BaseDevice's class loader is used to instantiate whatever Parcelable subclass was
        // written.
        baseDevice = in.readParcelable(BaseDevice.class.getClassLoader());
    }

    /**
     * Required by the Android Parcelable contract; createFromParcel delegates to the Parcel
     * constructor.
     */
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
