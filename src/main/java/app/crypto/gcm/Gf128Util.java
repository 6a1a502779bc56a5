/*
 * Static helpers for 128-bit field elements held either as 16-byte blocks or as two longs with
 * word 0 first. They cover packing, copying, XOR (the field's addition), shift-and-fold steps,
 * Karatsuba multiplication built on a masked carry-less multiply, squaring and a 16-byte
 * comparison. The two-long methods read their inputs before writing, so z may be the same array as
 * an input.
 */
package app.crypto.gcm;

import util.bits.LongBits;
import util.bits.LongPacking;
import util.math.BitInterleaver;

public abstract class Gf128Util
{
    // Returns -1 when both 16-byte blocks are equal, 0 otherwise
    public static byte constantTimeEquals(byte[] expected, byte[] actual)
    {
        int d = 0;

        // There is no early exit: all 16 bytes are compared wherever the first mismatch is.
        for (int i = 0; i < 16; ++i)
        {
            d |= expected[i] ^ actual[i];
        }

        // With d = 0, (0|0) - 1 = -1 and -1 >> 31 = -1; any nonzero d, including a negative one
        // from sign-extended bytes, stays at 0 or above after the subtraction, so the shift yields
        // 0.
        d = (d >>> 1 | d & 1) - 1;
        return (byte)(d >> 31);
    }

    public static void longsToBytes(long[] x, byte[] z)
    {
        LongPacking.longsToBytes(x, 0, 2, z, 0);
    }

    public static void bytesToLongs(byte[] x, long[] z)
    {
        LongPacking.bytesToLongs(x, 0, z, 0, 2);
    }

    public static long[] bytesToElement(byte[] x)
    {
        long[] z = new long[2];
        LongPacking.bytesToLongs(x, 0, z, 0, 2);
        return z;
    }

    public static void copyBlock(byte[] x, byte[] z)
    {
        for (int i = 0; i < 16; ++i)
        {
            z[i] = x[i];
        }
    }

    public static void copyElement(long[] x, long[] z)
    {
        z[0] = x[0];
        z[1] = x[1];
    }

    public static void multiplyByX(long[] x, long[] z)
    {
        long x0 = x[0], x1 = x[1];
        // m1 is all ones when the top bit of word 0 is set; in that case 0xe1... is XORed in
        // before the one-bit shift toward the top of word 0, and -m1 puts a 1 into the bottom of
        // word 1.
        long m1 = x0 >> 63;
        z[0] = (x0 ^ 0xe100000000000000L & m1) << 1 | x1 >>> 63;
        z[1] = x1 << 1 | -m1;
    }

    private static long carrylessMulNibbles(long x, long y)
    {
        // The masks keep every fourth bit of each operand, so the ordinary multiplies leave three
        // zero bits between terms to hold carries; masking each z to its own class gives the low
        // 64 bits of the carry-less product.
        long x0 = x & 0x1111111111111111L;
        long x1 = x & 0x2222222222222222L;
        long x2 = x & 0x4444444444444444L;
        long x3 = x & 0x8888888888888888L;
        long y0 = y & 0x1111111111111111L;
        long y1 = y & 0x2222222222222222L;
        long y2 = y & 0x4444444444444444L;
        long y3 = y & 0x8888888888888888L;
        long z0 = (x0 * y0) ^ (x1 * y3) ^ (x2 * y2) ^ (x3 * y1);
        long z1 = (x0 * y1) ^ (x1 * y0) ^ (x2 * y3) ^ (x3 * y2);
        long z2 = (x0 * y2) ^ (x1 * y1) ^ (x2 * y0) ^ (x3 * y3);
        long z3 = (x0 * y3) ^ (x1 * y2) ^ (x2 * y1) ^ (x3 * y0);
        return (z0 & 0x1111111111111111L) | (z1 & 0x2222222222222222L) | (z2 & 0x4444444444444444L) | (z3 & 0x8888888888888888L);
    }

    /**
     * The result replaces x, and y is left unchanged.
     */
    public static void multiplyBytes(byte[] x, byte[] y)
    {
        long[] z = bytesToElement(x);
        multiplyElements(z, bytesToElement(y));
        longsToBytes(z, x);
    }

    public static void multiplyElements(long[] x, long[] y)
    {
        long x0 = x[0], x1 = x[1];
        long y0 = y[0], y1 = y[1];

        long x0r = LongBits.reverse(x0);
        long x1r = LongBits.reverse(x1);
        long y0r = LongBits.reverse(y0);
        long y1r = LongBits.reverse(y1);

        // Karatsuba over x0·y0, x1·y1 and (x0^x1)·(y0^y1). Running carrylessMulNibbles on
        // bit-reversed operands and reversing the result gives bits 63..126, so each pair of h
        // values is the 128-bit product shifted left by one bit.
        long h00 = LongBits.reverse(carrylessMulNibbles(x0r, y0r));
        long h01 = carrylessMulNibbles(x0, y0) << 1;
        long h10 = LongBits.reverse(carrylessMulNibbles(x1r, y1r));
        long h11 = carrylessMulNibbles(x1, y1) << 1;
        long h0r = LongBits.reverse(carrylessMulNibbles(x0r ^ x1r, y0r ^ y1r));
        long h1r = carrylessMulNibbles(x0 ^ x1, y0 ^ y1) << 1;

        // Middle term, then reduction of the product into two words
        long mid = h1r ^ (h10 ^ h01 ^ h11) ^ ((h11 << 62) ^ (h11 << 57));
        x[0] = h00 ^ ((mid >>> 7) ^ ((mid >>> 1) ^ mid ^ (mid >>> 2)));
        x[1] = (mid << 57) ^ ((mid << 63) ^ (mid << 62)) ^ (h0r ^ (h01 ^ h00 ^ h10) ^ (h11 ^ (h11 >>> 1) ^ (h11 >>> 2) ^ (h11 >>> 7)));
    }

    public static void divideByX(long[] x, long[] z)
    {
        long x0 = x[0], x1 = x[1];
        long t = x1 << 57;
        // Shifts the value 7 bits toward the end of word 1; the 7 bits t that drop off word 1 are
        // folded into word 0, the same fold the table multiplier applies per byte.
        z[0] = (x0 >>> 7) ^ t ^ (t >>> 1) ^ (t >>> 2) ^ (t >>> 7);
        z[1] = x0 << 57 | x1 >>> 7;
    }

    public static long[] identityElement()
    {
        long[] z = new long[2];
        // Sets only the top bit of word 0, the bit that serves as the multiplicative identity.
        z[0] = 0x8000000000000000L;
        return z;
    }

    public static void squareElement(long[] x, long[] z)
    {
        // Spreads the two words into four in t, then folds z3 into z2 and z1, and z2 into z1 and
        // z0.
        long[] t = new long[4];
        BitInterleaver.spreadBits(x[0], t, 0);
        BitInterleaver.spreadBits(x[1], t, 2);
        long z0 = t[0], z1 = t[1], z2 = t[2], z3 = t[3];
        z2 ^= (z3 << 57) ^ (z3 << 62) ^ (z3 << 63);
        z1 ^= z3 ^ (z3 >>> 2) ^ (z3 >>> 7) ^ (z3 >>> 1);
        z1 ^= (z2 << 57) ^ (z2 << 62) ^ (z2 << 63);
        z0 ^= z2 ^ (z2 >>> 2) ^ (z2 >>> 7) ^ (z2 >>> 1);
        z[0] = z0;
        z[1] = z1;
    }

    public static void xorRange(byte[] z, int zPos, byte[] x, int xOff, int length) {
        // Walks from the last byte back to the first; a length of zero or less changes nothing.
        while (--length >= 0) {
            z[zPos + length] ^= x[xOff + length];
        }
    }

    public static void xorBlocks(byte[] block1, int block1Position, byte[] block2, int block2Position, byte[] result, int resultPosition) {
        // Unrolled by four over exactly 16 bytes; each byte is read before it is written, so
        // result may be an input at the same offset.
        int i = 0;
        while (true) {
            result[resultPosition + i] = (byte) (block1[block1Position + i] ^ block2[block2Position + i]);
            int i2 = i + 1;
            result[resultPosition + i2] = (byte) (block1[block1Position + i2] ^ block2[block2Position + i2]);
            int i3 = i + 2;
            result[resultPosition + i3] = (byte) (block1[block1Position + i3] ^ block2[block2Position + i3]);
            int i4 = i + 3;
            result[resultPosition + i4] = (byte) (block1[block1Position + i4] ^ block2[block2Position + i4]);
            i += 4;
            if (i < 16) {
            } else {
                return;
            }
        }
    }

    public static void xorInPlace(byte[] Z, byte[] X) {
        int i = 0;
        while (true) {
            Z[i] = (byte) (Z[i] ^ X[i]);
            int i2 = i + 1;
            Z[i2] = (byte) (Z[i2] ^ X[i2]);
            int i3 = i + 2;
            Z[i3] = (byte) (Z[i3] ^ X[i3]);
            int i4 = i + 3;
            Z[i4] = (byte) (Z[i4] ^ X[i4]);
            i += 4;
            if (i < 16) {
            } else {
                return;
            }
        }
    }

    public static void xorInPlaceOffset(byte[] Z, byte[] X, int off) {
        int i = 0;
        while (true) {
            Z[i] = (byte) (Z[i] ^ X[off + i]);
            int i2 = i + 1;
            Z[i2] = (byte) (Z[i2] ^ X[off + i2]);
            int i3 = i + 2;
            Z[i3] = (byte) (Z[i3] ^ X[off + i3]);
            int i4 = i + 3;
            Z[i4] = (byte) (Z[i4] ^ X[off + i4]);
            i += 4;
            if (i < 16) {
            } else {
                return;
            }
        }
    }

    public static void xorInPlaceRange(byte[] buf, byte[] in, int inOff, int len) {
        // XORs in[inOff..inOff+len) into buf[0..len); a len of zero or less leaves buf unchanged.
        for (int i = len - 1; i >= 0; i--) {
            buf[i] = (byte) (buf[i] ^ in[inOff + i]);
        }
    }

    public static void addElements(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
    }
}
