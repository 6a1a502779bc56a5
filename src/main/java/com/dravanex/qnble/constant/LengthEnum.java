/*
 * Enumerates length units and decodes a unit byte into one of them.
 */
package com.dravanex.qnble.constant;

public enum LengthEnum {
    UNIT_CM,
    UNIT_FT_IN,
    UNIT_IN,
    UNIT_FT;

    /**
     * Bytes 2, 4 and 8 select FT_IN, IN and FT, and anything else gives CM. A null Byte throws
     * when the switch unboxes it.
     */
    public static LengthEnum fromByte(Byte b) {
        switch (b) {
            case 2:
                return UNIT_FT_IN;
            case 4:
                return UNIT_IN;
            case 8:
                return UNIT_FT;
            default:
                return UNIT_CM;
        }
    }
}
