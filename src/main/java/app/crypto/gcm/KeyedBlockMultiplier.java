/*
 * Contract: initKey supplies a key, then multiply transforms one block in place.
 */
package app.crypto.gcm;

public interface KeyedBlockMultiplier
{
    void initKey(byte[] key);

    void multiply(byte[] block);
}
