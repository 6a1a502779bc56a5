/*
 * Enumerates light-strip settings with codes 0 to 3, which fit the two bits that
 * VaScaleConfig.encode shifts into bits 2 and 3.
 */
package com.dravanex.scale.model.vaconfig;

public enum StripLight {
    /**
     * 无设置
     */
    NO_CHANGE(0),
    /**
     * 关闭
     */
    OFF(1),
    /**
     * 低亮度
     */
    LOW(2),
    /**
     * 高亮度
     */
    HIGH(3);

    private final int code;

    StripLight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
