/*
 * Chooses which daily weight a curve uses: the last result of the day (0) or the smallest (1).
 */
package com.qn.device.constant;

public enum QNSlimCurveWeightSelection {
    QNSlimCurveWeightSelectionLastOfDay(0), // 每天最后一次的结果
    QNSlimCurveWeightSelectionMinOfDay(1), // 每天最小的体重结果
    ;
    private final int code;

    QNSlimCurveWeightSelection(int code) {
        this.code = code;
    }
}
