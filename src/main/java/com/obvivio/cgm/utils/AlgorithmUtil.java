/*
 * Byte-level helpers for sensor packets: hex conversion both ways, a table-driven 16-bit CRC that
 * is bit-reversed and compared with the little-endian checksum in a block's first two bytes,
 * packet checks that chain three such block checks, and a sensor code made of a one-character type
 * prefix plus symbols looked up from 5-bit groups.
 */
package com.obvivio.cgm.utils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlgorithmUtil {

    public static final DateFormat germanTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.GERMAN);
    public static final DateFormat blankDateFormat = new SimpleDateFormat("", Locale.US);


    /**
     * 32 entries, one for each value a 5-bit group can take in mapBitsToSymbols.
     */
    public static final String[] digitSymbols = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
    };

    public static final long[] crc16Table = new long[]{};


    /**
     * Writes two lowercase hex digits per byte, high nibble first, and gives an empty string for
     * null. Byte -1 promotes to 0xFFFFFFFF, then >>> 4 and & 0x0F keep 0xF, so it prints "ff".
     */
    public static String toHexString(byte[] buffer) {
        StringBuilder bufferString = new StringBuilder();
        if (buffer != null) {
            for (byte octet : buffer) {
                char[] hexChar = new char[2];
                hexChar[0] = Character.forDigit((octet >>> 4) & 0x0F, 16);
                hexChar[1] = Character.forDigit(octet & 0x0F, 16);
                bufferString.append(hexChar);
            }
        }
        return bufferString.toString();
    }


    /**
     * Compares computeCrc16 for the block with the 16-bit value stored little-endian in its first
     * two bytes: bytes 0x34, 0x12 read as 0x34 + 256 * 0x12 = 0x1234.
     */
    @VisibleForTesting
    public static boolean isValidCrc16(byte[] data, int offset, int crcOffset) {
        long calculatedValue = computeCrc16(data, offset, crcOffset);
        long expectedValue = (long) (data[offset] & 255) + 256 * (long) (data[offset + 1] & 255);
        return calculatedValue == expectedValue;
    }

    /**
     * Runs over data[offset + 2] to data[offset + crcOffset - 1], so crcOffset is the block length
     * including the two skipped checksum bytes; the seed is 0xFFFF and each step shifts right by 8
     * and XORs the entry picked by the low byte.
     */
    @VisibleForTesting
    public static long computeCrc16(byte[] data, int offset, int crcOffset) {
        long crc = 0xFFFF;
        for (int i = offset + 2; i < crcOffset + offset; i++) {
            crc = (crc >> 8) ^ crc16Table[(int) (((crc ^ (long) ((data[i] & 255))) & 255))];
        }

        long result = 0;
        // Each pass moves the lowest bit of crc into the bottom of result, so 16 passes mirror the
        // word: crc 0x0001 becomes 0x8000.
        for (int i = 0; i < 16; i++) {
            result = (result << 1) | (crc & 1);
            crc = crc >> 1;
        }
        return result;
    }


    /**
     * Reads only inBytes[3] to inBytes[8], stored in reverse order, and keeps code as the prefix
     * of the returned string.
     */
    public static String mapBitsToSymbols(@NonNull byte[] inBytes, @NonNull String code) {
        byte[] tmpBytes = {0, 0, 0, 0, 0, 0, 0, 0};
        tmpBytes[0] = inBytes[8];
        tmpBytes[1] = inBytes[7];
        tmpBytes[2] = inBytes[6];
        tmpBytes[3] = inBytes[5];
        tmpBytes[4] = inBytes[4];
        tmpBytes[5] = inBytes[3];
        tmpBytes[6] = 0;
        tmpBytes[7] = 0;


        StringBuilder valStr = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            String bstr = Integer.toBinaryString(tmpBytes[i] & 0xFF);
            valStr.append(String.format("", bstr).replace(' ', '0'));
        }

        char[] fiddedVals = {};
        StringBuilder numstr = new StringBuilder(code);
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                fiddedVals[j] = valStr.charAt(i * 5 + j);
            }

            // Subtracting 0x30 turns '0' or '1' into its bit, and the weights 16, 8, 4, 2, 1 read
            // the group as a 5-bit number: "10011" gives 16 + 2 + 1 = 19.
            int v = (fiddedVals[0] - 0x30) * 16
                    + (fiddedVals[1] - 0x30) * 8
                    + (fiddedVals[2] - 0x30) * 4
                    + (fiddedVals[3] - 0x30) * 2
                    + (fiddedVals[4] - 0x30);

            String sym = digitSymbols[v];
            numstr.append(sym);
        }

        return numstr.toString();
    }

    /**
     * Needs at least 8 bytes; they land at inBytes[3..10], so mapBitsToSymbols sees data[0] to
     * data[5] and ignores data[6] and data[7]. The prefix is "1" for LIBRE_PRO_H, "3" for LIBRE2
     * and "0" for any other type.
     */
    public static String buildSensorCode(@NonNull byte[] data, @NonNull SensorType sensorType) {
        byte[] inBytes = new byte[11];
        System.arraycopy(data, 0, inBytes, 3, 8);
        String code;
        switch (sensorType) {
            case LIBRE_PRO_H: {
                code = "1";
                break;
            }
            case LIBRE2: {
                code = "3";
                break;
            }
            default: {
                code = "0";
            }
        }
        return mapBitsToSymbols(inBytes, code);
    }



    /**
     * Turns each pair of characters into one byte, high nibble first: "1f" gives (1 << 4) + 15 =
     * 31. An odd length throws when the unpaired last character is read.
     */
    public static byte[] hexStringToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }


    /**
     * Other sensor types need 344 bytes, exactly blocks of 24, 296 and 24 at offsets 0, 24 and
     * 320; the non-short-circuit & runs all three checks even after one fails.
     */
    public static boolean isValidPacket(byte[] data, @NonNull SensorType sensorType) {
        if (sensorType == SensorType.LIBRE_PRO_H) {
            return isValidFrameHeader(data);
        } else {
            if (data.length < 344) {
                return false;
            }

            return isValidCrc16(data, 0, 24) &
                    isValidCrc16(data, 24, 296) &
                    isValidCrc16(data, 320, 24);
        }
    }

    public static boolean isValidFrameHeader(byte[] data) {
        if (data.length < 72) {
            return false;
        }
        return isValidCrc16(data, 0, 40) &
                isValidCrc16(data, 40, 32) &
                isValidCrc16(data, 72, 104);
    }
}
