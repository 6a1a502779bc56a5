/*
 * Transforms a 16-byte block in place using a 256-entry table of two-long values built from the
 * key, one entry per byte value. initKey must run before multiply.
 */
package app.crypto.gcm;

import util.bits.LongPacking;

public class Gf128TableMultiplier implements KeyedBlockMultiplier
{
    private byte[] key;
    private long[][] multiplicationTable;

    @Override
    public void initKey(byte[] newKey)
    {
        if (multiplicationTable == null)
        {
            multiplicationTable = new long[256][2];
        }
        else if (Gf128Util.constantTimeEquals(key, newKey) != 0)
        {
            // constantTimeEquals returns -1 for an equal key, so a repeated key keeps the existing
            // table.
            return;
        }

        key = new byte[16];
        Gf128Util.copyBlock(newKey, key);
        Gf128Util.bytesToLongs(key, multiplicationTable[1]);
        Gf128Util.divideByX(multiplicationTable[1], multiplicationTable[1]);

        // Each even entry derives from its half, the following odd entry adds entry 1
        for (int n = 2; n < 256; n += 2)
        {
            Gf128Util.multiplyByX(multiplicationTable[n >> 1], multiplicationTable[n]);
            Gf128Util.addElements(multiplicationTable[n], multiplicationTable[1], multiplicationTable[n + 1]);
        }
    }

    @Override
    public void multiply(byte[] block)
    {
        // Horner's rule over bytes 15 down to 0: each step shifts the value 8 bits toward the end
        // of word 1, folds the byte c that falls off z1 back into z0 and adds the next byte's
        // table entry.
        long[] modulus = multiplicationTable[block[15] & 0xff];
        long z0 = modulus[0], z1 = modulus[1];

        for (int i = 14; i >= 0; --i)
        {
            modulus = multiplicationTable[block[i] & 0xff];
            long c = z1 << 56;
            z1 = (z1 >>> 8 | z0 << 56) ^ modulus[1];
            z0 = z0 >>> 8 ^ (modulus[0] ^ c ^ (c >>> 1) ^ (c >>> 2) ^ (c >>> 7));
        }

        LongPacking.longToBytes(z0, block, 0);
        LongPacking.longToBytes(z1, block, 8);
    }
}
