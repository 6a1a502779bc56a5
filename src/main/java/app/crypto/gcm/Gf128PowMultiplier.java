/*
 * Writes hashSubKey raised to the power exp into ghashBlock by square-and-multiply over the bits
 * of exp from the lowest up, without reading the block's prior contents. init must run first, and
 * exp <= 0 yields the identity.
 */
package app.crypto.gcm;

public class Gf128PowMultiplier implements Gf128Multiplier
{
    private long[] hashSubKey;

    @Override
    public void init(byte[] hashSubKeyBlock) {
        hashSubKey = Gf128Util.bytesToElement(hashSubKeyBlock);
    }

    @Override
    public void multiplyByPower(long exp, byte[] ghashBlock) {
        long[] y = Gf128Util.identityElement();
        if (exp > 0) {
            long[] v = new long[2];
            Gf128Util.copyElement(hashSubKey, v);
            // For exp 5 (binary 101): y=H, v=H^2, v=H^4, y=H^5; the loop breaks before a final
            // squaring that would go unused.
            while (true) {
                if ((exp & 1L) != 0) {
                    Gf128Util.multiplyElements(y, v);
                }
                exp >>>= 1;
                if (exp <= 0) {
                    break;
                }
                Gf128Util.squareElement(v, v);
            }
        }
        Gf128Util.longsToBytes(y, ghashBlock);
    }
}
