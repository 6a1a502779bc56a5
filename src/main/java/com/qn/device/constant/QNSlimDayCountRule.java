/*
 * Day counting rules: the count increases by itself (0) or is computed from measurements (1).
 */
package com.qn.device.constant;

public enum QNSlimDayCountRule {
    QNSlimDayCountRuleAutoIncrement(0), // 天数自增长
    QNSlimDayCountRuleByMeasurement(1), // 根据测量结果计算天数
    ;
    private final int code;

    QNSlimDayCountRule(int code) {
        this.code = code;
    }
}
