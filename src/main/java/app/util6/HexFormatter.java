/*
 * Renders GATT characteristic and descriptor values, or any byte array, as upper-case hex pairs
 * joined by dashes after a (0x) prefix, returning empty text for null or empty input.
 */
package app.util6;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class HexFormatter {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray(); // Hex字符数组

    public static String characteristicToHex(BluetoothGattCharacteristic ch) {
        return bytesToHex(ch.getValue());
    }

    public static String descriptorToHex(BluetoothGattDescriptor d) {
        return bytesToHex(d.getValue());
    }

    // 字节转Hex
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        // Two digits per byte plus one dash between neighbours, so n bytes need 3n − 1 chars, e.g.
        // {0x1F, (byte) 0xA0} fills 5 chars and returns (0x) 1F-A0.
        char[] chars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF keeps negative bytes in 0 to 255, so the high nibble indexes 8 to
            // 15 of HEX_CHARS.
            int v = bytes[j] & 0xFF;
            int index = j * 3;
            chars[index] = HEX_CHARS[v >>> 4];
            chars[index + 1] = HEX_CHARS[v & 0x0F];
            if (j != bytes.length - 1) {
                chars[index + 2] = '-';
            }
        }
        return "(0x) " + new String(chars);
    }
}
