/*
 * User categories with one-byte codes: normal 0x00, baby 0x01, pregnant 0x02.
 */
package com.dravanex.struct.slimscale.constant;

public enum SlimUserType {
    /**
     * 普通用户
     */
    NORMAL(0x00),
    /**
     * 宝宝
     */
    BABY(0x01),
    /**
     * 孕妇
     */
    PREGNANT(0x02),
    ;

    public final int code;

    SlimUserType(int code) {
        this.code = code;
    }
}
