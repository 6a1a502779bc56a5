/*
 * Maps the LAST and MIN choices to integer codes 0 and 1.
 */
package com.dravanex.struct.slimscale.constant;

public enum CurveWeight {
    LAST(0x00),
    MIN(0x01),;

    public final int code;

    CurveWeight(int code) {
        this.code = code;
    }
}
