/*
 * Enumerates two weight-selection options, each exposing an integer code of 0 or 1.
 */
package com.dravanex.scale.model.vaconfig;

public enum CurveWeight {
    /**
     * 使用上次稳定的体重数据
     */
    LAST(0),

    /**
     * 当次结算时，使用体重的最小值！
     */
    MIN(1);

    private final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
