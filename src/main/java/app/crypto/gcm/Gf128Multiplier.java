/*
 * Contract: init takes a subkey block, then multiplyByPower takes an exponent and a block.
 */
package app.crypto.gcm;

public interface Gf128Multiplier
{
    void init(byte[] hashSubKeyBlock);

    void multiplyByPower(long exp, byte[] ghashBlock);
}
