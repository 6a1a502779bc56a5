/*
 * Formats Bluetooth bytes and UUIDs as short readable text, and logs received data through
 * LogWriter in the spaced hex form.
 */
package app.util6;

import java.util.Locale;
import java.util.UUID;

/**
 * 格式化蓝牙数据的工具.
 */
public class BleFormat {

    // 转成16进制字符串
    public static String toHexString(byte... bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // %02X prints each byte as two upper-case unsigned digits, with a space only between
            // bytes, e.g. {0x0A, (byte) 0xFF} gives "0A FF".
            sb.append(String.format("%02X", bytes[i]));
            if (i < bytes.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    // 记录收到的数据
    public static void logBytes(String tag, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            // Null or empty input logs the literal text null rather than an empty hex string.
            LogWriter.logInfo(tag, "   收到: " + null);
            return;
        }
        LogWriter.logInfo(tag, "   收到: " + toHexString(bytes));
    }

    // 格式化uuid.
    public static String shortUuid(UUID uuid) { //（缩短为4位）
        try {
            // Takes characters 4 to 7 of the canonical form, e.g.
            // 0000fff0-0000-1000-8000-00805f9b34fb gives FFF0.
            return uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception ignored) {
            return uuid.toString();
        }
    }
}
