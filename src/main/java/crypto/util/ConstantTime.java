package crypto.util;

/**
 * 常量时间相等比较工具。
 */
public class ConstantTime {

    /**
     * 常量时间相等判断：通过对比每个字节的异或结果，避免时间侧信道泄露。
     *
     * @param a 原始字节数组
     * @param b 目标字节数组
     * @return 是否等长且完全相同
     */
    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        // 长度不同直接返回 false
        if (a.length != b.length) {
            return false;
        }

        // 通过异或 + 或运算累积差异，避免提前返回导致的时间差
        int diff = 0;
        // Every byte pair is visited and differences are OR-ed in, so the loop's running time does
        // not depend on where the first mismatch is.
        for (int i = 0; i < a.length; i++) {
            diff |= a[i] ^ b[i];
        }
        // diff is zero only if every XOR was zero, meaning all bytes matched.
        return diff == 0;
    }
}
