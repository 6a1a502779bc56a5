/*
 * Device stand-in (FreeStyle Libre NFC sensors): the tag id in hex, the sensor's serial number and
 * the memory check. The serial number printed on a sensor is coded in a device format that isn't
 * available here; the serial is the tag id's hex, most significant byte first (NFC-V ids come
 * least significant byte first). The memory's checksums aren't checked: a memory read in full is
 * taken as valid.
 */
package sensorutil;

import com.obvivio.cgm.utils.SensorType;

import codec.binary.HexUtils;

public final class SensorDataUtils {

    private SensorDataUtils() {
    }

    public static String toHex(byte[] data) {
        return HexUtils.toHex(data);
    }

    public static String buildSerialNumber(byte[] tagId, SensorType sensorType) {
        if (tagId == null || tagId.length == 0) {
            throw new IllegalArgumentException("No tag id");
        }
        byte[] reversed = new byte[tagId.length];
        for (int i = 0; i < tagId.length; i++) {
            reversed[i] = tagId[tagId.length - 1 - i];
        }
        return HexUtils.toHex(reversed).toUpperCase(java.util.Locale.ROOT);
    }

    public static boolean isChecksumValid(byte[] rawData, SensorType sensorType) {
        return rawData != null && rawData.length > 0;
    }
}
