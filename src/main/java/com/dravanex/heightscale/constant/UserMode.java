/*
 * Enumerates the scale's user modes, each with a one-byte protocol code, and decodes a received
 * byte back into a constant.
 */
package com.dravanex.heightscale.constant;

public enum UserMode {
    FAMILY(0x00),

    BUSINESS(0x01),
    BAR_CODE(0x02),
    NO_CHANGE(0xFF);

    private final int code;

    UserMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static UserMode fromByte(byte code) {
        switch (code) {
            case 1:
                return BUSINESS;
            case 2:
                return BAR_CODE;
            // Java bytes are signed, so the 0xFF code arrives as -1, and the cast lets this case
            // match it. Any unlisted byte, 0 included, yields FAMILY.
            case (byte) 255:
                return NO_CHANGE;
            default:
                return FAMILY;
        }
    }
}

// 家庭、商用、条码
// 0xFF表示不更改用户模式
