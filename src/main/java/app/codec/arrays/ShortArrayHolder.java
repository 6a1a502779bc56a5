/*
 * Holds a short array that passes through ArrayCopier.copyShorts both when stored and when
 * returned, and gives the base constructor true.
 */
package app.codec.arrays;

import app.codec.base.ArrayHolderBase;
import app.codec.util.ArrayCopier;

public class ShortArrayHolder extends ArrayHolderBase {
    final short[] data;

    public ShortArrayHolder(short[] values) {
        super(true);
        this.data = ArrayCopier.copyShorts(values);
    }

    public short[] getData() {
        return ArrayCopier.copyShorts(this.data);
    }
}
