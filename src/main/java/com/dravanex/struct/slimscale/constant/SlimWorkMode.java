/*
 * Scale work modes with codes: normal mode 0x00 and hold-baby mode 0x01.
 */
package com.dravanex.struct.slimscale.constant;

public enum SlimWorkMode {
    /**
     * 普通模式
     */
    NORMAL_MODE(0x00),
    /**
     * 抱婴模式
     */
    HOLD_BABY_MODE(0x01),
    ;

    public final int code;

    SlimWorkMode(int code) {
        this.code = code;
    }
}
