/*
 * Two increase rules with codes: automatic increase 0x0 and increase-by-weighing 0x01.
 */
package com.dravanex.struct.slimscale.constant;

@SuppressWarnings("JavaDoc")
public enum WeightDayControlRule {
    /**
     * 自动递增
     */
    INCREASE_AUTO(0x0),
    /**
     * 称重递增
     */
    INCREASE_BY_MEASURE(0x01),;

    public final int code;

    WeightDayControlRule(int code) {
        this.code = code;
    }
}
