/*
 * Classifies a BLE scan result into an integer device type, using the advertised name, the service
 * UUID list, the raw record bytes and the first manufacturer-specific data entry, with -1 meaning
 * unrecognized. It then reads flag bits, single bytes, a four-character hex suffix, a MAC
 * comparison and OTA details out of that data. getDeviceType is the hub: most public methods call
 * it first and accept only certain type codes before they index into the manufacturer bytes, so
 * each query reruns the whole classification. The manufacturer-id check reads the configured id
 * from ScaleConfigHolder, and apart from that and the fixed name list the methods share no state.
 */
package app.scale.broadcast;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.WspOTAInfo;

import ble.uuid.BleUuids;
import config.ScaleConfigHolder;
import debug.DebugConfig;
import app.util6.LogWriter;
import protocol.ProtocolUuids;
import service.ServiceUuids;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BroadcastDecoder {
    public static boolean logEnabled = false;
    /**
     * Read only by isNamedSpecialName. A match here, plus exactly 13 bytes of manufacturer data
     * whose first id has 0xC0 as its low byte, gives type 145.
     */
    private static final List<String> deviceNames = Arrays.asList("Yoda0", "eBalance");

    // 判断第15字节的第3位是否为1
    public static boolean isFlag3Set(ScanResult result) {
        // Only the five codes in isSupportedType pass. The data needs at least 16 bytes; for
        // example, byte 15 = 0x08 shifts right 3 to 0x01, so the result is true.
        if (!isSupportedType(getDeviceType(result))) return false;
        SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
        if (manufacturerData == null || manufacturerData.size() <= 0) return false;
        byte[] mData = manufacturerData.valueAt(0);
        return mData != null && mData.length > 15 && ((mData[15] >> 3) & 0x01) == 1;
    }

    /**
     * Same gate and length rule as isFlag3Set, but tests bit 4 of byte 15; for example, 0x10 gives
     * true and 0x08 gives false.
     */
    public static boolean isFlag4Set(ScanResult result) {
        if (!isSupportedType(getDeviceType(result))) return false;
        SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
        if (manufacturerData == null || manufacturerData.size() <= 0) return false;
        byte[] mData = manufacturerData.valueAt(0);
        return mData != null && mData.length > 15 && ((mData[15] >> 4) & 0x01) == 1;
    }

    /**
     * Returns null unless the type is 131, 132 or 133, the manufacturer data is longer than 16
     * bytes and byte 7 equals 1. getDeviceSuffix is called again below, so the scan result is
     * classified twice.
     */
    public static WspOTAInfo getOtaInfo(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return null;
        // Types 131 to 133 are set only inside a branch of getDeviceType that has already seen a
        // non-empty manufacturer map, so valueAt(0) has an entry here.
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (mData.length <= 16 || (mData[7] & 0xFF) != 1) {
            return null;
        }
        WspOTAInfo wspOTAInfo = new WspOTAInfo();
        // Big-endian model id from bytes 15 and 16, each masked to 0-255; for example, 0x01 and
        // 0x2C give 256 + 44 = 300.
        int modelId = ((mData[15] & 0xFF) << 8) + (mData[16] & 0xFF);
        // Masking with 0xFF keeps a byte such as 0xC8 as 200 instead of -56.
        int firmVersionInt1 = mData[5] & 0xFF;
        int firmVersionInt2 = mData[6] & 0xFF;
        wspOTAInfo.setModelId(modelId);
        wspOTAInfo.setDeviceSuffix(getDeviceSuffix(result));
        wspOTAInfo.setFirmwareVersion1(firmVersionInt1);
        wspOTAInfo.setFirmwareVersion2(firmVersionInt2);
        wspOTAInfo.setMac(result.getMac());
        return wspOTAInfo;
    }

    /**
     * Bit 4 of byte 8, which needs at least 9 bytes; for example, 0x10 gives true. Types other
     * than 131 to 133 always give false.
     */
    public static boolean hasByte8Bit4(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 8 && ((mData[8] >> 4) & 0x01) == 1;
    }

    /**
     * Bit 2 of byte 8; for example, 0x04 gives true.
     */
    public static boolean hasByte8Bit2(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 8 && ((mData[8] >> 2) & 0x01) == 1;
    }

    /**
     * Only 131 and 132 are accepted here, not 133. Bit 7 of byte 18 needs at least 19 bytes; a
     * byte of 0x80 (-128 signed) shifts to -1, and -1 & 1 is 1, so it gives true.
     */
    public static boolean hasByte18Bit7(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 18 && ((mData[18] >> 7) & 0x01) == 1;
    }

    /**
     * Bit 2 of byte 18, with at least 19 bytes required; for example, 0x04 gives true.
     */
    public static boolean hasByte18Bit2(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 18 && ((mData[18] >> 2) & 0x01) == 1;
    }

    /**
     * Bit 3 of byte 18; for example, 0x08 gives true.
     */
    public static boolean hasByte18Bit3(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 18 && ((mData[18] >> 3) & 0x01) == 1;
    }

    /**
     * Bit 4 of byte 18; for example, 0x10 gives true.
     */
    public static boolean hasByte18Bit4(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 18 && ((mData[18] >> 4) & 0x01) == 1;
    }

    /**
     * Bit 1 of byte 18; for example, 0x02 gives true.
     */
    public static boolean hasByte18Bit1(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return false;
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return mData.length > 18 && ((mData[18] >> 1) & 0x01) == 1;
    }

    // 根据广播名称、服务UUID和厂商数据识别设备类型，无法识别时返回 -1
    public static int getDeviceType(ScanResult result) {
        // Keeps -1 when no branch matches, but the name checks at the end of the method can still
        // replace any value, including -1.
        int deviceType = -1;
        String scanName = result.getName();
        // This name branch needs manufacturer data that passes the manufacturer-id check and a raw
        // record longer than 30 bytes. The first five raw bytes are formatted as ten uppercase hex
        // characters and compared with a fixed prefix.
        if (!TextUtils.isEmpty(scanName) && scanName.equals("QN-S3")) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0 && isDravanexDevice(result)) {
                byte[] bytes = result.getScanRecord().getBytes();
                if (bytes != null && bytes.length > 30) {
                    String headPrefix = String.format("%02X%02X%02X%02X%02X", bytes[0], bytes[1], bytes[2], bytes[3], bytes[4]);
                    if (!DebugConfig.isLogDisabled()) {
                        LogWriter.logDebug("普通广播秤前缀=" + headPrefix);
                    }
                    if (headPrefix.equals("0201060609")) {
                        // Bit 7 of raw byte 20 chooses 121 over 120; for example, 0x80 gives 121
                        // and 0x7F gives 120.
                        deviceType = ((bytes[20] >> 7) & 1) == 1 ? 121 : 120;
                    }
                } else {
                    LogWriter.logError("普通广播秤广播数据为空或者长度不对");
                }
            }
        } else if(!TextUtils.isEmpty(scanName) && "QS1".equals(scanName)) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0
                    && isDravanexDevice(result)) {
                byte[] scanData = result.getScanRecord().getBytes();
                // More than 8 raw bytes are needed so that indices 7 and 8 exist. Bytes 7 and 8
                // are only compared after the five-byte prefix matches, and only two pairs give
                // 124.
                if (scanData != null && scanData.length > 8) {
                String headPrefix = String.format("%02X%02X%02X%02X%02X", scanData[0], scanData[1], scanData[2], scanData[3], scanData[4]);
                if (headPrefix.equals("0201061BFF")) {
                    headPrefix = String.format("%02X%02X", scanData[7], scanData[8]);
                    if (headPrefix.equals("AABB") || headPrefix.equals("AACC")) {
                        deviceType = 124;
                    }
                }
                }
            }
        } else if(!TextUtils.isEmpty(scanName) && "OKOK".equals(scanName)) {
            // Unlike the two branches above, this one does no manufacturer-id check. Any record
            // with this name, more than 16 raw bytes and the expected bytes 2 and 3 becomes 122.
            byte[] scanData = result.getScanRecord().getBytes();
            if (scanData != null && scanData.length > 16) {
                String headPrefix = String.format("%02X%02X", scanData[2], scanData[3]);
                if (!DebugConfig.isLogDisabled()) {
                    LogWriter.logDebug("okok广播秤前缀=" + headPrefix);
                }
                if ("AA75".equalsIgnoreCase(headPrefix)) {
                    deviceType = 122;
                }
            } else {
                LogWriter.logError("okok广播秤广播数据为空或者长度不对");
            }
        } else if(!TextUtils.isEmpty(scanName) && "KitchenScale".equals(scanName)) {
            byte[] scanData = result.getScanRecord().getBytes();
            if (scanData != null && scanData.length > 16) {
                // 第3和4个字节
                String headPrefix = String.format("%02X%02X", scanData[2], scanData[3]);
                // 第8和9个字节
                String headHavePrefix = String.format("%02X%02X", scanData[7], scanData[8]);
                if (!DebugConfig.isLogDisabled()) {
                    LogWriter.logDebug("厨房广播秤前缀=" + headPrefix + ",双向前缀：" + headHavePrefix);
                }
                // The prefix from bytes 2 and 3 is tested first, so a record that matches both
                // prefixes gets 123. Type 125 needs the first test to fail.
                if ("7A5F".equalsIgnoreCase(headPrefix)) {
                    deviceType = 123;
                } else if ("7A60".equalsIgnoreCase(headHavePrefix)) {
                    deviceType = 125;
                }
            } else {
                LogWriter.logError("厨房广播秤广播数据为空或者长度不对");
            }
        } else if (!TextUtils.isEmpty(scanName) && (scanName.equals("QN-HS") || scanName.equals("QN-HS2"))) {
            // For these two names the result comes from getTypeByUuid alone and can be -1.
            deviceType = getTypeByUuid(result);
        } else {
            // Any other name, including a null or empty one, lands here. The fixed-name check
            // comes before every UUID test.
            if (isNamedSpecialName(result)) {
                deviceType = 145;
            } else {
                // When getTypeByUuid finds a type, the else branch calls it again and uses that
                // value. Otherwise the checks below run in order: 146, then 136, then the generic
                // service-list path.
                if (getTypeByUuid(result) == -1) {
                    if (isSpecialBroadcast(result)) {
                        deviceType = 146;
                    } else if (hasServiceA(result)) {
                        deviceType = 136;
                    } else if (TextUtils.isEmpty(scanName) || !scanName.startsWith("Hi-QNCM")) {
                        List<ParcelUuid> ids = result.getScanRecord().getServiceUuids();
                        // At least one of five service UUIDs must be listed; a missing list keeps
                        // the type at -1.
                        if (ids != null && (ids.contains(new ParcelUuid(BleUuids.serviceFff0)) || ids.contains(new ParcelUuid(BleUuids.serviceFfe0)) || ids.contains(new ParcelUuid(BleUuids.serviceFeb3)) || ids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) || ids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {
                            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                            if (manufacturerData != null && manufacturerData.size() > 0) {
                                // The returned id is discarded; isDravanexDevice reads it again on
                                // the next line.
                                getFirstManufacturerId(result.getScanRecord());
                                if (isDravanexDevice(result)) {
                                    byte[] bytes;
                                    // Service 181d is tested before ffa0, so a record that lists
                                    // both, with more than 14 bytes of data, gets 131.
                                    if (ids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))) && manufacturerData.valueAt(0).length > 14) {
                                        deviceType = 131;
                                    } else if (ids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) && manufacturerData.valueAt(0).length > 14) {
                                        bytes = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                                        // Bit 6 of manufacturer byte 18 selects 133; for example,
                                        // 0x40 gives 133. Data of 18 bytes or fewer, or with that
                                        // bit clear, gives 132.
                                        deviceType = bytes.length > 18 && ((bytes[18] >> 6) & 0x01) == 1 ?
                                                133 : 132;
                                    } else {
                                        bytes = manufacturerData.valueAt(0);
                                        // A result with no local name does not match here and takes
                                        // the else branch below.
                                        if("QN-FAC".equals(result.getLocalName())){
                                            // For this local name only byte 8 matters: 0x51 or
                                            // 0x52 gives 147, and anything else leaves -1.
                                            if (bytes != null && bytes.length >= 9
                                                    && (bytes[8] == 0x51 || bytes[8] == 0x52)) {
                                                deviceType = 147;
                                            }
                                        } else {
                                            // Manufacturer data of 11 bytes or fewer cannot carry
                                            // the type byte at index 11, so it only yields the
                                            // generic type 100, and only when the local name is non-empty.
                                            if (bytes == null || bytes.length <= 11) {
                                                if (!TextUtils.isEmpty(result.getLocalName())) {
                                                    deviceType = 100;
                                                }
                                            } else if (bytes[11] == 0x30 || bytes[11] == 0x31) {
                                                deviceType = 130;
                                            } else if (bytes[11] == 0x70) {
                                                deviceType = 135;
                                            } else if (bytes[11] == 0x71) {
                                                deviceType = 142;
                                            } else if (bytes[11] == 0x21) {
                                                deviceType = 101;
                                            } else if (bytes[11] == 0x50) {
                                                deviceType = 127;
                                            } else if (bytes[11] == 0x51 || bytes[11] == 0x52) {
                                                deviceType = 134;
                                            } else if (bytes[11] == 0x60 || bytes[11] == 0x65 || bytes[11] == 0x66) {
                                                deviceType = 128;
                                            } else
                                            if(bytes[11] == 0x67){
                                                deviceType = 152;
                                            } else if (bytes[11] == 0x61 || bytes[11] == 0x62) {
                                                deviceType = 129;
                                            } else if (bytes[11] == -128) {
                                                deviceType = 143;
                                            } else if (!TextUtils.isEmpty(result.getLocalName())) {
                                                deviceType = 100;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    deviceType = getTypeByUuid(result);
                }
            }
        }

        // The four name checks run after every branch, and each overwrites the result when it
        // matches, so the last match wins. For example, a name found by both isInNameListI and
        // isInNameListK ends as 141.
        if(isYolandaDevice(result)) {
            deviceType = 1;
        }
        if (isInNameListI(result)) {
            deviceType = 2;
        }
        if (isInNameListJ(result)) {
            deviceType = 140;
        }
        if (isInNameListK(result)) {
            deviceType = 141;
        }
        return deviceType;
    }


    /** 判断广播中的mac地址后三个字节与读取到的mac地址是否不一致*/
    public static boolean isMacMismatch(ScanResult result, Context context) {
        // Only types 124 and 125 are compared; every other type returns false.
        int deviceType = getDeviceType(result);
        if(deviceType == 124){
            byte[] scanData = result.getScanRecord().getBytes();
            if(scanData.length > 21){
                // Raw bytes 21, 20 and 19 are formatted in that reversed order; for example, 0x44,
                // 0x55 and 0x66 at 19 to 21 give "665544".
                String scanMac = String.format("%02X%02X%02X", scanData[21], scanData[20], scanData[19]);
                String connectMac = MacAddressReader.readMacAddress(context);
                // The text from MacAddressReader must split on colons into at least six parts, or
                // the indexing throws. Parts 5, 4 and 3 are joined in reverse, so "..:44:55:66"
                // gives "665544". String.equals is case-sensitive and the scan side is uppercase,
                // so lowercase MAC text never matches.
                String[] macParts = connectMac.split(":");
                String deviceMac = macParts[5] + macParts[4] + macParts[3];
                // An all-FF broadcast value returns false before any comparison.
                if(scanMac.equals("FFFFFF")){
                    return false;
                }
                if(scanMac.equals("FFFFFF") || !scanMac.equals(deviceMac)){
                    return true;
                }
            }
        } else if (deviceType == 125){
            byte[] scanData = result.getScanRecord().getBytes();
            if(scanData.length > 19){
                // Type 125 takes its three MAC bytes from 18, 17 and 16, reversed, and needs more
                // than 19 raw bytes.
                String scanMac = String.format("%02X%02X%02X", scanData[18], scanData[17], scanData[16]);
                String connectMac = MacAddressReader.readMacAddress(context);
                String[] macParts = connectMac.split(":");
                String deviceMac = macParts[5] + macParts[4] + macParts[3];
                if(scanMac.equals("FFFFFF")){
                    return false;
                }
                if(scanMac.equals("FFFFFF") || !scanMac.equals(deviceMac)){
                    return true;
                }
            }
        }
        return false;
    }

    public static int getFirstManufacturerId(ScanRecord scanRecord) {
        // SparseArray keeps its keys in ascending order, so keyAt(0) is the smallest manufacturer
        // id present. An empty or null map returns 0.
        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            return manufacturerData.keyAt(0);
        }
        return 0;
    }

    public static String getDeviceSuffix(ScanResult result) {
        int deviceType = getDeviceType(result);
        // Unrecognized results get an empty string. Every other type starts at "0000", which stays
        // for 147, 1, 2, 140 and 141 and whenever the needed bytes are missing.
        if (deviceType == -1) {
            return "";
        }
        String suffix = "0000";
        switch (deviceType) {
            case 147:
                break;
            case 120:
            case 121: {
                SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                if (manufacturerData != null && manufacturerData.size() > 0) {
                    byte[] mData = manufacturerData.valueAt(0);
                    if (mData != null && mData.length > 16) {
                        // Bytes 14 and 13 are taken in reversed order; for example, 0x12 at 14 and
                        // 0x34 at 13 give "1234".
                        suffix = String.format("%02X%02X", mData[14], mData[13]);
                    }
                }
                break;
            }
            case 124: {
                SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                if (manufacturerData != null && manufacturerData.size() > 0) {
                    byte[] mData = manufacturerData.valueAt(0);
                    // The data needs more than 23 bytes, although only bytes 20 and 21 are read,
                    // reversed.
                    if (mData != null && mData.length > 23) {
                        suffix = String.format("%02X%02X", mData[21], mData[20]);
                    }
                }
                break;
            }
            case 122:
            case 123: {
                // These two types read the raw record rather than the manufacturer data, taking
                // bytes 8 and 9 in order.
                byte[] mData = result.getScanRecord().getBytes();
                if (mData == null || mData.length <= 16) {
                    suffix = "0000";
                } else {
                    suffix = String.format("%02X%02X", mData[8], mData[9]);
                }
                break;
            }
            case 145: {
                byte[] scanData = result.getScanRecord().getBytes();
                if (scanData != null && scanData.length > 9) {
                    suffix = String.format("%02X%02X", scanData[8], scanData[9]);
                }
                break;
            }
            case 146:
                // A fixed suffix that does not depend on any broadcast byte.
                suffix = "0B54";
                break;
            case 125: {
                byte[] scanData = result.getScanRecord().getBytes();
                // More than 26 raw bytes are needed; the suffix is raw bytes 22 and 23 in order.
                if(scanData != null && scanData.length > 26){
                    suffix = String.format("%02X%02X", scanData[22], scanData[23]);
                }
                break;
            }
            case 137:
            case 144:
            case 138:
            case 139: {
                SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                if (manufacturerData != null && manufacturerData.size() > 0) {
                    byte[] mData = manufacturerData.valueAt(0);
                    // For the UUID-derived types the data must exceed 11 bytes, but only bytes 0
                    // and 1 are read.
                    if (mData != null && mData.length > 11) {
                        suffix = String.format("%02X%02X", mData[0], mData[1]);
                    }
                }
                break;
            }
            case 1:
            case 2:
            case 140:
            case 141:
                break;
            default: {
                // Covers the byte-11 table types and 131 to 136, 146 excepted. Any data of 2 or
                // more bytes gives its first two bytes in order; for example, 0xAB, 0x01 gives
                // "AB01".
                SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                if (manufacturerData != null && manufacturerData.size() > 0) {
                    byte[] mData = manufacturerData.valueAt(0);
                    if (mData != null && mData.length > 1) {
                        suffix = String.format("%02X%02X", mData[0], mData[1]);
                    }
                }
                break;
            }
        }
        return suffix;
    }

    public static int getTypeByUuid(ScanResult result) {
        int deviceType = -1;
        // Nothing is classified unless the first manufacturer id passes the manufacturer-id check.
        // The extended service is tested first (144), then the HS2 service or local name (137),
        // then either HS service.
        if (isDravanexDevice(result)) {
            List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
            if (uuids != null) {
                if (uuids.contains(new ParcelUuid(ProtocolUuids.HS_EXTENDED_SERVICE))) {
                    deviceType = 144;
                } else if (uuids.contains(new ParcelUuid(ProtocolUuids.HS2_SERVICE)) || "QN-HS2".equals(result.getLocalName())) {
                    deviceType = 137;
                } else if (uuids.contains(new ParcelUuid(ProtocolUuids.HS_SERVICE)) || uuids.contains(new ParcelUuid(ProtocolUuids.HS_SERVICE_ALT))) {
                    byte[] bytes = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                    // With more than 23 bytes, byte 23 decides; otherwise byte 11 decides, if
                    // present. A value of 80 gives 138, and anything else, including null data,
                    // gives 139. For example, 24 bytes with byte 23 = 80 gives 138, and 10 bytes
                    // gives 139.
                    if (bytes == null || (bytes.length > 23 ? bytes[23] != 80 : !(bytes.length > 11 && bytes[11] == 80))) {
                        deviceType = 139;
                    } else {
                        deviceType = 138;
                    }
                }

            }
        }
        return deviceType;
    }

    public static int getByte13(ScanResult result) {
        int deviceType = getDeviceType(result);
        // Returns 0 both for an unsupported type and for data too short, so a real zero byte
        // cannot be told apart from those cases.
        if (!isSupportedType(deviceType)) {
            return 0;
        }
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (mData == null || mData.length <= 13) {
            return 0;
        }
        // The byte is returned signed; for example, 0xF0 comes back as -16.
        return mData[13];
    }

    public static int getByte12(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (!isSupportedType(deviceType)) {
            return 0;
        }
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (mData == null || mData.length <= 12) {
            return 0;
        }
        // Also signed; data of 13 bytes or more is needed to reach index 12.
        return mData[12];
    }

    public static int getByte3(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return 0;
        // There is no length check, so manufacturer data shorter than 4 bytes throws
        // ArrayIndexOutOfBoundsException. The value is signed.
        return result.getScanRecord().getManufacturerSpecificData().valueAt(0)[3];
    }

    public static int getByte2(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return 0;
        // Like getByte3, unchecked and signed, and needs at least 3 bytes.
        return result.getScanRecord().getManufacturerSpecificData().valueAt(0)[2];
    }

    /**
     * Builds the same fields as getOtaInfo but without the byte-7 test, so it returns info for any
     * type 131 to 133 with more than 16 bytes.
     */
    public static WspOTAInfo buildOtaInfo(ScanResult result) {
        int deviceType = getDeviceType(result);
        if (deviceType != 131 && deviceType != 132 && deviceType != 133) return null;
        WspOTAInfo wspOTAInfo = new WspOTAInfo();
        byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (mData.length > 16) {
            int modelID = ((mData[15] & 0xFF) << 8) + (mData[16] & 0xFF);
            int firmVersionInt1 = mData[5] & 0xFF;
            int firmVersionInt2 = mData[6] & 0xFF;
            wspOTAInfo.setModelId(modelID);
            wspOTAInfo.setDeviceSuffix(BroadcastDecoder.getDeviceSuffix(result));
            wspOTAInfo.setFirmwareVersion1(firmVersionInt1);
            wspOTAInfo.setFirmwareVersion2(firmVersionInt2);
            wspOTAInfo.setMac(result.getMac());
            return wspOTAInfo;
        }
        return null;
    }

    public static boolean hasByte8Bit3Type131(ScanResult result) {
        int deviceType = getDeviceType(result);
        // Only type 131 qualifies. It tests bit 3 of byte 8; for example, 0x08 gives true.
        if (deviceType == 131) {
            byte[] mData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            return mData.length > 8 && ((mData[8] >> 3) & 0x01) == 1;
        }
        return false;
    }

    @Deprecated
    public static boolean isBit12Set(ScanResult result) {
        int deviceType = getDeviceType(result);
        // Two layouts: supported types test bit 0 of byte 15 (at least 16 bytes), and the five
        // byte-11 types below test bit 3 of byte 12 (at least 13 bytes); for example, 0x08 gives
        // true.
        if (isSupportedType(deviceType)) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData == null || manufacturerData.size() <= 0) return false;
            byte[] manufacturerDatum = manufacturerData.valueAt(0);
            return manufacturerDatum != null
                    && manufacturerDatum.length > 15
                    && (manufacturerDatum[15] & 0x01) == 1;
        } else {
            if (deviceType != 100
                    && deviceType != 130
                    && deviceType != 127
                    && deviceType != 135
                    && deviceType != 142) {
                return false;
            }
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData == null || manufacturerData.size() <= 0) return false;
            byte[] manufacturerDatum = manufacturerData.valueAt(0);
            return manufacturerDatum != null
                    && manufacturerDatum.length > 12
                    && ((manufacturerDatum[12] >> 3) & 0x01) == 1;
        }
    }

    private static boolean isDravanexDevice(ScanResult result) {
        // A missing or empty configured id falls back to "ffff". Both ids are parsed as hex, so
        // "ffff" becomes 65535, and a non-hex configured value makes Integer.parseInt throw
        // NumberFormatException.
        String manufacturerID = ScaleConfigHolder.getInstance().getConfig().getManufacturerId();
        if (TextUtils.isEmpty(manufacturerID)) {
            manufacturerID = "ffff";
        }
        int manufacturerId = getFirstManufacturerId(result.getScanRecord());
        // A record with no manufacturer data yields id 0 here and is compared like any other id.
        return manufacturerId == Integer.parseInt(manufacturerID, 16) || manufacturerId == Integer.parseInt("01a8", 16);
    }

    public static boolean isNamedSpecial(ScanResult result) {
        byte[] bytes;
        int deviceType = getDeviceType(result);
        // Only type 144 qualifies. It then needs more than 23 bytes, with byte 23 different from
        // 84.
        if (deviceType != 144) {
            return false;
        }
        SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
        if (manufacturerData == null || manufacturerData.size() <= 0) return false;
        bytes = manufacturerData.valueAt(0);
        return bytes != null && bytes.length > 23 && bytes[23] != 84;
    }

    private static boolean isSpecialBroadcast(ScanResult result) {
        if (isDravanexDevice(result)) {
            byte[] scanRecord = result.getScanRecordBytes();
            // Uses result.getScanRecordBytes(), not the parsed record, and requires exactly 21 bytes. Byte 11 must
            // be -96 or -86 (0xA0 or 0xAA as signed bytes).
            if (scanRecord != null && scanRecord.length == 21) {
                // The first five bytes are formatted by UuidUtils.bytesToHexList and compared with
                // a fixed string before byte 11 is checked.
                if (UuidUtils.bytesToHexList(scanRecord[0], scanRecord[1], scanRecord[2], scanRecord[3], scanRecord[4]).equals("30 03 03 09 2F")) {
                    return scanRecord[11] == -96 || scanRecord[11] == -86;
                }
            }
        }
        return false;
    }

    public static boolean isType152(int deviceType) {
        return deviceType == 152;
    }

    private static boolean hasServiceA(ScanResult result) {
        // True only when both the manufacturer-id check passes and SCALE_SERVICE is in the service
        // list; getDeviceType maps this to 136.
        boolean isDravanexDevice = isDravanexDevice(result);
        List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
        return isDravanexDevice && uuids != null && uuids.contains(new ParcelUuid(ServiceUuids.SCALE_SERVICE));
    }

    private static boolean isNamedSpecialName(ScanResult result) {
        // The list holds no null, so a null name returns false here.
        if (!deviceNames.contains(result.getName())) {
            return false;
        }
        SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
        if (manufacturerData == null || manufacturerData.size() <= 0) return false;
        byte[] manufacturerDatum = manufacturerData.valueAt(0);
        return manufacturerDatum != null
                && manufacturerDatum.length == 13
                && (manufacturerData.keyAt(0) & 0xFF) == 0xC0;
    }

    private static boolean isInNameListK(ScanResult result) {
        // The name is checked for null before the lookup.
        return result.getName() != null && ScanResult.k.contains(result.getName());
    }
    private static boolean isYolandaDevice(ScanResult result) {
        return result.getName() != null && result.getName().equals("Yolanda-CS10C");
    }



    private static boolean isInNameListI(ScanResult result) {
        return result.getName() != null && ScanResult.i.contains(result.getName());
    }

    private static boolean isInNameListJ(ScanResult result) {
        return result.getName() != null && ScanResult.j.contains(result.getName());
    }

    /** 判断广播秤是否被识别*/
    public static boolean isRecognized(ScanResult result) {
        // Name-list matches applied at the end of getDeviceType also count as recognized, even
        // when no manufacturer data is present.
        int deviceType = getDeviceType(result);
        return deviceType != -1;
    }

    public static boolean isFlag1Set(ScanResult result) {
        // Bit 1 of byte 15, with at least 16 bytes needed; for example, 0x02 gives true.
        if (!isSupportedType(getDeviceType(result))) return false;
        SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
        if (manufacturerData == null || manufacturerData.size() <= 0) return false;
        byte[] mData = manufacturerData.valueAt(0);
        return mData != null && mData.length > 15 && ((mData[15] >> 1) & 0x01) == 1;
    }

    public static boolean isFlag2Set(ScanResult result) {
        int deviceType = getDeviceType(result);
        // Supported types test bit 2 of byte 15; for example, 0x04 gives true.
        if (isSupportedType(deviceType)) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData == null || manufacturerData.size() <= 0) return false;
            byte[] dataByte = manufacturerData.valueAt(0);
            return dataByte != null && dataByte.length > 15 && ((dataByte[15] >> 2) & 0x01) == 1;
        }

        // These five byte-11 types test bit 0 of byte 12 instead, with at least 13 bytes needed;
        // for example, 0x01 gives true.
        if (deviceType == 100
                || deviceType == 130
                || deviceType == 127
                || deviceType == 135
                || deviceType == 142) {
            SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData == null || manufacturerData.size() <= 0) return false;
            byte[] mData = manufacturerData.valueAt(0);
            return mData != null && mData.length > 12 && (mData[12] & 0x01) == 1;
        }
        return false;
    }

    private static boolean isSupportedType(int deviceType) {
        // All five codes are assigned only by the byte-11 table in getDeviceType, so passing here
        // means the manufacturer data has more than 11 bytes.
        return deviceType == 128
                || deviceType == 129
                || deviceType == 134
                || deviceType == 152
                || deviceType == 143;
    }
}
