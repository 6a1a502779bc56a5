/*
 * Enumerates buzzer settings as two-bit codes: bit 1 marks an explicit setting and bit 0 selects
 * on or off.
 */
package com.dravanex.scale.model.vaconfig;

public enum Buzzer {
    /**
     * 无设置
     */
    NO_SET(0),
    /**
     * 关闭
     */
    DISABLE(0b10),
    /**
     * 打开
     */
    ENABLE(0b11);
    private final int code;
    Buzzer(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
