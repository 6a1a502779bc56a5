/*
 * Stand-in for the QN scale SDK's byte helpers (utils.ByteUtils), which no registry serves. Written from
 * its callers (ScanRecord, SlimScaleDevice, ScaleBroadcastManager): unsigned conversion, bit reads and hex
 * text of advertisement bytes.
 */
package utils;

import android.util.Log;
import android.util.SparseArray;

import java.util.List;
import java.util.Locale;

public final class ByteUtils {

    private ByteUtils() {
    }

    /** The bytes as unsigned values 0..255. */
    public static int[] toIntArray(byte[] bytes) {
        if (bytes == null) {
            return new int[0];
        }
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    /** Bit [bit] (0 is the lowest) of value, as 0 or 1. */
    public static int getBit(int value, int bit) {
        return (value >> bit) & 0x01;
    }

    /** Each value as two hex digits, joined by separator. */
    public static String formatHex(String separator, int... values) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                str.append(separator);
            }
            str.append(String.format(Locale.US, "%02X", values[i] & 0xFF));
        }
        return str.toString();
    }

    public static String intsToHex(int[] values) {
        return values == null ? "" : formatHex(" ", values);
    }

    public static String bytesToHex(byte[] bytes) {
        return intsToHex(toIntArray(bytes));
    }

    public static String toHex(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static void logBytes(String tag, byte[] bytes) {
        Log.d(tag, bytesToHex(bytes));
    }

    public static boolean isEmptySparseArray(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
