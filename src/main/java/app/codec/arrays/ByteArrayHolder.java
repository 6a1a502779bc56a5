/*
 * Holds a byte array that passes through ArrayCopier.copyBytes both when stored and when returned,
 * and gives the base constructor false.
 */
package app.codec.arrays;

import app.codec.base.ArrayHolderBase;
import app.codec.util.ArrayCopier;

public class ByteArrayHolder extends ArrayHolderBase {
    final byte[] data;

    public ByteArrayHolder(byte[] values) {
        super(false);
        this.data = ArrayCopier.copyBytes(values);
    }

    public byte[] getData() {
        return ArrayCopier.copyBytes(this.data);
    }
}
