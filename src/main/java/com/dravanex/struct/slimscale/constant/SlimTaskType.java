/*
 * Two task kinds, each carrying a boolean: true for automatic config setting, false for unit
 * setting.
 */
package com.dravanex.struct.slimscale.constant;

public enum SlimTaskType {
    /**
     * 自动设置秤参数
     */
    AUTO_SET_SCALE_CONFIG(true),
    /**
     * 设置秤单位
     */
    SET_SCALE_UNIT(false),;

    public final boolean value;

    SlimTaskType(boolean value) {
        this.value = value;
    }
}
