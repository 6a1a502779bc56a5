/*
 * Static helpers that build UUIDs from hex text, frame byte packets, and convert between bytes,
 * ints, hex strings and scaled decimals. The two UUID builders concatenate reversed MAC octets, a
 * message, a unit byte and either fixed padding or a little-endian timestamp, pass the text to
 * formatUuidString for dashes, then parse it with UUID.fromString, returning null on any bad
 * input. buildPacket flattens its mixed arguments with toByteArray, which collects them into a
 * list and converts it with listToByteArray, before adding a length byte and checksum. The methods
 * keep no shared state.
 */
package app.scale.broadcast;

import android.text.TextUtils;

import app.log.BroadcastLogger;
import ble.uuid.BaseTime;
import app.util6.LogWriter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class UuidUtils {

    /**
     * Masking each byte with 0xFF stops sign extension, so the result is 0..65535; e.g. 0x12, 0xFF
     * gives 0x12FF = 4863 rather than a smaller or negative sum.
     */
    public static int combineBytesToShort(byte b1, byte b2) {
        // Assuming big-endian (higher byte first)
        return ((b1 & 0xFF) << 8) + (b2 & 0xFF);
    }

    /**
     * Casts each signed byte straight to char, so bytes below 0x80 map to the same ASCII character
     * while bytes 0x80..0xFF become U+FF80..U+FFFF.
     */
    public static String bytesToString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append((char) bytes[i]);
        }
        return sb.toString();
    }

    /**
     * 构造UUID
     */
    public static UUID buildUuid(String mac, String message, int unit) {
        // Returns null on an empty MAC or one that does not split into exactly six colon-separated
        // parts.
        if (TextUtils.isEmpty(mac)) {
            BroadcastLogger.logBroadcastWarning("buildUuid时mac为空");
            return null;
        }

        String[] macStr = mac.split(":");
        if (macStr == null || macStr.length != 6) {
            BroadcastLogger.logBroadcastWarning("buildUuid时mac数据异常:" + mac);
            return null;
        }
        // Octets are appended last-to-first after the fixed prefix, with their case kept, e.g.
        // aa:bb:cc:dd:ee:ff contributes "ffeeddccbbaa".
        String adv = "fefe";
        for (int i = macStr.length - 1; i >= 0; i--) {
            adv += macStr[i];
        }
        adv += message;

        // Unit becomes lowercase hex padded to two digits (5 gives "05"); values above 0xFF yield
        // more digits and lengthen the string.
        String unitStr = Integer.toHexString(unit);
        if (unitStr.length() == 1) {
            unitStr = "0" + unitStr;
        }
        // Prefix 4 + MAC 12 + unit 2 + zeros 10 is 28 digits, so a four-character message makes
        // the 32 hex digits that formatUuidString splits 8-4-4-4-12.
        adv += unitStr + "0000000000";
        String strData = formatUuidString(adv);
        if (TextUtils.isEmpty(strData)) {
            return null;
        }

        BroadcastLogger.logBroadcastError("buildUuid时数据为:" + strData);
        UUID uuid = null;
        // Parse failures are caught and logged, so the caller receives null instead of an
        // exception.
        try {
            uuid = UUID.fromString(strData);
        } catch (Exception e) {
            e.printStackTrace();
            BroadcastLogger.logBroadcastWarning("buildUuid时总数据异常:" + adv);
        }
        return uuid;

    }

    /**
     * 构造带当前时间戳的UUID，时间戳按低字节在前排列
     */
    public static UUID buildUuidWithTimestamp(String mac, String appMac, String message, int unit, boolean isJLKGB, boolean staticletEnable, int staticletPriority) {
        // The mac checks match buildUuid; appMac is split with no null or empty check, so it must
        // be non-null and have six colon-separated parts.
        if (TextUtils.isEmpty(mac)) {
            BroadcastLogger.logBroadcastWarning("buildUuidQS1时mac为空");
            return null;
        }

        String[] macStr = mac.split(":");
        if (macStr == null || macStr.length != 6) {
            BroadcastLogger.logBroadcastWarning("buildUuidQS1时mac数据异常:" + mac);
            return null;
        }

        String[] appMacStr = appMac.split(":");
        if (appMacStr == null || appMacStr.length != 6) {
            BroadcastLogger.logBroadcastWarning("buildUuidQS1时APPmca数据异常:" + mac);
            return null;
        }
        // The loop reads indexes 5, 4, 3, so other holds the last three appMac octets in reverse
        // order, e.g. ...:44:55:66 gives "665544".
        String other = "";
        for (int i = 3; i <= 5; i++) {
            other += appMacStr[5 - i + 3];
        }

        // No fixed prefix here: the reversed MAC starts the string directly, followed by the
        // message.
        String adv = "";
        for (int i = macStr.length - 1; i >= 0; i--) {
            adv += macStr[i];
        }
        adv += message;

        String unitStr = null;
        // With staticletEnable, the low four priority bits form the high nibble and the low two
        // unit bits the low nibble (priority 2, unit 5 gives 0x21); otherwise isJLKGB forces the
        // high nibble to F (unit 2 gives "f2"), and failing both the raw unit is used.
        if (staticletEnable) {
            int st = ((staticletPriority << 4) & 0xFF) | ((unit & 0x3));
            unitStr = Integer.toHexString(st);
        } else {
            if (!isJLKGB) {
                unitStr = Integer.toHexString(unit);
            } else {
                int st = 0xF0 | (unit & 0x3);
                unitStr = Integer.toHexString(st);
            }
        }

        BroadcastLogger.logBroadcastError("unitStr:" + unitStr);

        if (unitStr.length() == 1) {
            unitStr = "0" + unitStr;
        }
        adv += unitStr;
        adv += other;

        // Epoch seconds are appended least-significant byte first as uppercase hex, so 0x65A1B2C3
        // becomes "C3B2A165"; bits above 32 are dropped.
        Calendar ca = Calendar.getInstance();
        long beginTime = ca.getTimeInMillis() / 1000;
        String timeStrBl = String.format("%02X", (int) (beginTime & 0xFF));
        String timeStrBh = String.format("%02X", (int) ((beginTime >> 8) & 0xFF));
        String timeStrAl = String.format("%02X", (int) ((beginTime >> 16) & 0xFF));
        String timeStrAh = String.format("%02X", (int) ((beginTime >> 24) & 0xFF));
        adv += timeStrBl;
        adv += timeStrBh;
        adv += timeStrAl;
        adv += timeStrAh;

        // With reversed MAC 12, unit 2, appMac tail 6 and time 8 digits, a four-character message
        // again totals 32 hex digits.
        String strData = formatUuidString(adv);
        if (TextUtils.isEmpty(strData)) {
            return null;
        }

        BroadcastLogger.logBroadcastInfo("buildUuidQS1时数据为:" + strData);
        UUID uuid = null;
        try {
            uuid = UUID.fromString(strData);
        } catch (Exception e) {
            e.printStackTrace();
            BroadcastLogger.logBroadcastWarning("buildUuidQS1时总数据异常:" + adv);
        }
        return uuid;
    }

    /**
     * Returns the byte as 0..255, e.g. (byte) 0xF0 gives 240 instead of -16.
     */
    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    /**
     * 获取高4位
     */
    public static int highNibble(int data) {
        // Example: 0xAB gives 0xA here and 0xB from lowNibble.
        return ((data >> 4) & 0xf);
    }

    /**
     * 获取低4位
     */
    public static int lowNibble(int data) {
        return (data & 0xf);
    }

    /**
     * Produces uppercase pairs separated by single spaces with no trailing space, e.g. {0x01,
     * (byte) 0xAB} gives "01 AB"; null or empty gives "".
     */
    public static String bytesToHexList(byte... bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // %02X: 表示16进制格式，宽度为2，不足补0
            result.append(String.format("%02X", b));
            if (i < bytes.length - 1) {
                result.append(" ");
            }
        }

        return result.toString();
    }

    /**
     * Same unsigned big-endian combination as combineBytesToShort.
     */
    public static int bytesToUnsignedShort(byte b1, byte b2) {
        // Assuming big-endian (higher byte first)
        return ((b1 & 0xFF) << 8) + (b2 & 0xFF);
    }

    /**
     * Copies with sign extension, so 0xFF becomes -1, unlike toUnsignedInt; null input returns
     * null.
     */
    public static int[] toIntArray(byte[] bytesarray) {
        if (bytesarray == null) return null;

        int[] tmp = new int[bytesarray.length];
        for (int i = 0; i < bytesarray.length; ++i) {
            tmp[i] = bytesarray[i];
        }
        return tmp;
    }

    /**
     * Assuming big-endian (higher byte first)
     */
    public static long bytesToLong(byte b1, byte b2, byte b3, byte b4) {
        // The first byte is widened to long before its shift, so the result is the unsigned value.
        return ((long) (b1 & 0xFF) << 24) + ((b2 & 0xFF) << 16) + ((b3 & 0xFF) << 8) + (b4 & 0xFF);
    }

    /**
     * Unlike bytesToHexList, every pair including the last is followed by a space, e.g. "01 AB ".
     */
    public static String bytesToHexWithSpaces(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // %02X: 表示16进制格式，宽度为2，不足补0
            hexString.append(String.format("%02X ", b));
        }
        return hexString.toString();
    }

    /**
     * 第0位是cmd [cmd, len, data1, data2, ..., checksum]
     */
    public static byte[] buildPacket(Object... data) {

        // Flattens mixed arguments through toByteArray; the first resulting byte is taken as the
        // command and the rest as payload.
        byte[] sumData = toByteArray(data);

        // Two extra slots hold the length byte and checksum, and the length counts the whole
        // packet; e.g. inputs 0x10, 0x01, 0x02 give len 5 and packet {0x10, 5, 0x01, 0x02, 0x18}.
        int len = sumData.length + 2;
        byte[] dataBytes = new byte[len];
        dataBytes[0] = sumData[0];
        dataBytes[1] = (byte) len;
        System.arraycopy(sumData, 1, dataBytes, 2, sumData.length - 1);

        // CKS = (uint8_t) ((uint32_t) CMD + PayloadLen + SUM (byte1 …. byteN))
        for (int j = 0; j <= sumData.length; j++) {
            // The index runs only to len-2, so the checksum slot (initially 0) is not added to
            // itself; each compound += truncates the running sum to a byte.
            dataBytes[len - 1] += dataBytes[j];
        }
        return dataBytes;
    }

    public static byte[] buildTimestampBytes(boolean skipBeaconMask) {
        long time = UuidUtils.getCurrentTimeSeconds();
        // Result is current epoch seconds minus whatever BaseTime returns for the flag, written as
        // four bytes least-significant first; e.g. a difference of 0x01020304 gives {04, 03, 02,
        // 01}.
        long baseTime = BaseTime.getBaseTimeSeconds(skipBeaconMask);
        long subTime = time - baseTime;
        byte[] timeBytes = new byte[4];
        for (int i = 0; i < timeBytes.length; i++) {
            timeBytes[i] = (byte) ((subTime >> 8 * i) & 0xFF);
        }
        return timeBytes;
    }

    /**
     * The byte is promoted with sign extension, so for a negative value every index from 7 up to
     * 31 reads 1.
     */
    public static int getBit(byte value, int index) {
        if ((value & (1 << index)) == 0) {
            return 0;
        }
        return 1;
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getTimeZoneOffsetSeconds(TimeZone timeZone) {
        if (null == timeZone) {
            timeZone = TimeZone.getDefault();
        }
        // getOffset at the current instant includes any daylight saving in effect; e.g. a UTC+8
        // zone gives 28800 seconds.
        int rawOffset = timeZone.getOffset(System.currentTimeMillis());
        long rawOffsetSeconds = rawOffset / 1000;
        LogWriter.log("计算时区与UTC时区的秒数差值: " + rawOffsetSeconds);
        return rawOffsetSeconds;
    }

    public static byte[] intToBytes(int value, int bytesCount) {
        byte[] valueBytes = new byte[bytesCount];
        for (int i = 0; i < bytesCount; i++) {
            // Writes big-endian: the lowest byte goes to the last slot, so value 0x1234 with count
            // 3 gives {0x00, 0x12, 0x34}; for counts under 4 the high bytes are dropped.
            valueBytes[bytesCount - i - 1] = (byte) ((value >> 8 * i) & 0xFF);
        }
        return valueBytes;
    }

    /**
     * Only the low 16 bits are kept; 0x1234 gives {0x34, 0x12} little-endian or {0x12, 0x34}
     * otherwise.
     */
    public static byte[] shortToBytes(int value, boolean isLittleEndian) {
        byte[] valueBytes = new byte[2];
        if (isLittleEndian) {
            valueBytes[0] = (byte) (value & 0xFF);
            valueBytes[1] = (byte) ((value >> 8) & 0xFF);
            return valueBytes;
        }
        valueBytes[0] = (byte) ((value >> 8) & 0xFF);
        valueBytes[1] = (byte) (value & 0xFF);
        return valueBytes;
    }

    public static byte[] listToByteArray(List<Byte> list) {
        // Null or empty returns null rather than an empty array, so toByteArray returns null when
        // given no bytes.
        if (null == list || list.isEmpty()) {
            return null;
        }
        int len = list.size();
        byte[] rtnBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            rtnBytes[i] = list.get(i);
        }
        return rtnBytes;
    }

    /**
     * 将传入的参数转换为byte数组。<br>
     * 实现说明：定义中间变量list，将传入的参数数值拆分为byte放入list，最后把list再转为数组。
     *
     * @param data 需要被转换的参数
     * @return byte数组
     */
    public static byte[] toByteArray(Object... data) {
        List<Byte> list = new ArrayList<>();
        for (Object v : data) {
            if (v instanceof Byte) {
                list.add((byte) v);
            } else if (v instanceof Integer) {
                // Integers keep only their low byte, e.g. 300 (0x12C) becomes 0x2C; int[],
                // Integer[] and List elements are truncated the same way.
                list.add((byte) ((int) v & 0xFF));
            } else if (v instanceof byte[]) {
                for (byte b : (byte[]) v) {
                    list.add(b);
                }
            } else if (v instanceof Byte[]) {
                list.addAll(Arrays.asList((Byte[]) v));
            } else if (v instanceof int[]) {
                for (int i : (int[]) v) {
                    list.add((byte) (i & 0xFF));
                }
            } else if (v instanceof Integer[]) {
                for (int b : (Integer[]) v) {
                    list.add((byte) (b & 0xFF));
                }
            } else if (v instanceof List) {
                // List elements other than Byte or Integer, like arguments of any unhandled type,
                // throw a RuntimeException with no message.
                for (int i = 0; i < ((List) v).size(); i++) {
                    Object listItem = ((List) v).get(i);
                    if (listItem instanceof Byte) {
                        list.add((byte) listItem);
                    } else if (listItem instanceof Integer) {
                        list.add((byte) ((int) listItem & 0xFF));
                    } else {
                        throw new RuntimeException();
                    }
                }
            } else {
                throw new RuntimeException();
            }
        }
        return listToByteArray(list);
    }

    public static ArrayList<byte[]> splitBytes(byte[] src, int headLen, int splitLen) {
        // Chunk count is one head chunk plus the ceiling of (length - headLen) / splitLen; e.g.
        // length 25, headLen 5, splitLen 8 gives 20/8 = 2, +1 for the head, +1 for the remainder
        // 4, so chunks of 5, 8, 8, 4.
        int lists = 1;
        // When src is no longer than headLen the same array is returned as the single chunk,
        // without copying; splitLen 0 with a longer src throws ArithmeticException.
        if (src.length > headLen) {
            lists = (src.length - headLen) / splitLen + 1;
            if ((src.length - headLen) % splitLen != 0) {
                lists = lists + 1;
            }
        }
        ArrayList<byte[]> listsBytes = new ArrayList<>(lists);
        if (lists == 1) {
            listsBytes.add(src);
        } else {
            int srcPos = 0;
            for (int i = 0; i < lists; i++) {
                byte[] dataBytes = null;
                if (i == 0) {
                    dataBytes = new byte[headLen];
                } else if (i == lists - 1) {
                    // The last chunk takes what remains after the head and i-1 full chunks, so it
                    // holds between 1 and splitLen bytes.
                    int lastLen = src.length - headLen - Math.abs(i - 1) * splitLen;
                    dataBytes = new byte[lastLen];
                } else {
                    dataBytes = new byte[splitLen];
                }
                System.arraycopy(src, srcPos, dataBytes, 0, dataBytes.length);
                listsBytes.add(dataBytes);
                srcPos += dataBytes.length;
            }
        }
        return listsBytes;
    }

    /**
     * 浮点数转换，向下取整 避免出现e-5的科学计数法
     */
    public static String formatDouble(double value, int scale) {
        // Infinities map to "0"; NaN is not caught here and makes BigDecimal.valueOf throw
        // NumberFormatException.
        if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY) {
            return "0";
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        // DOWN truncates toward zero, so 1.239 at scale 2 gives "1.23" and -1.239 gives "-1.23".
        return bigDecimal.setScale(scale, RoundingMode.DOWN).toString();
    }

    public static byte[] stringToBytes(String str) {
        // 将字符串转换为 Unicode 编码
        char[] unicodeChars = str.toCharArray();
        byte[] rtnBytes = new byte[unicodeChars.length];
        for (int i = 0; i < unicodeChars.length; i++) {
            // Keeps only the low 8 bits of each UTF-16 char, so ASCII survives but e.g. U+4E2D
            // becomes 0x2D.
            rtnBytes[i] = (byte) unicodeChars[i];
        }
        return rtnBytes;
    }

    public static String formatUuidString(String uuidOriginalStr) {
        // Strings under 20 characters return "", which both UUID builders treat as failure and
        // turn into null.
        if (TextUtils.isEmpty(uuidOriginalStr) || uuidOriginalStr.length() < 20) {
            BroadcastLogger.logBroadcastVerbose("strToUuid时数据异常:" + uuidOriginalStr);
            return "";
        }
        StringBuilder rtnSb = new StringBuilder(uuidOriginalStr);

        // Each insert shifts later text right, so the positions count earlier dashes: a 32-digit
        // input ends up 8-4-4-4-12, and any extra digits stay in the last group.
        rtnSb.insert(8, "-");
        rtnSb.insert(13, "-");
        rtnSb.insert(18, "-");
        rtnSb.insert(23, "-");
        return rtnSb.toString();
    }

    /**
     * 该函数用于 int类型数据的两个bit位交换
     * 输入：n：待交换的数；i、j：需要交换的bit的索引
     */
    public static int swapBits(int i, int j, int n) {
        // 提取第i个bit和第j个bit
        int bitI = (n >> i) & 1;
        // Example: n = 4 (0b100), i = 2, j = 0 gives bitI 1 and bitJ 0, so bit 2 is cleared and
        // bit 0 set, returning 1.
        int bitJ = (n >> j) & 1;
        if (bitI == bitJ)
            return n; // 如果两个bit位相同，不需要交换
        else if (bitI == 1) {
            // 如果bitI为1，bitJ为0，需要将bitI置为0，bitJ置为1
            return n & (~(1 << i)) | (1 << j);
        } else {
            // 如果bitI为0，bitJ为1，需要将bitI置为1，bitJ置为0
            return (n | (1 << i)) & (~(1 << j));
        }
    }

    /**
     * Combines the bytes as unsigned big-endian, scales, then rounds through text: a scale of
     * exactly 0.1 keeps one decimal, any other two, rounding half up; e.g. 0x04, 0xD2 is 1234,
     * giving 123.4 at 0.1 and 12.34 at 0.01.
     */
    public static double scaleValue(byte msb, byte lsb, double scale) {
        // 1. 转换为无符号16位整数
        int uint16Value = ((msb & 0xFF) << 8) + (lsb & 0xFF);

        // 2. 应用精度倍数
        double scaledValue = uint16Value * scale;
        String formatString = "%.2f";
        if (scale == 0.01) {
            formatString = "%.2f";
        } else if (scale == 0.1) {
            formatString = "%.1f";
        }

        // 3. 使用Locale.US格式，确保使用小数点
        String formattedValue = String.format(Locale.US, formatString, scaledValue);

        // 4. 转换为double并返回
        return Double.parseDouble(formattedValue);
    }
}
