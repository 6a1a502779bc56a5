/*
 * Alarm change operations coded 0 to 2: keep current settings, turn all alarms off, or set
 * weekdays.
 */
package com.qn.device.constant;

public enum QNSlimAlarmOperation {

    QNSlimAlarmOperationNoModify(0), // 不修改闹钟设置
    QNSlimAlarmOperationCloseAll(1), // 关闭所有闹钟
    QNSlimAlarmOperationSetDays(2),  // 设置星期天数的闹钟
    ;
    private final int code;

    QNSlimAlarmOperation(int code) {
        this.code = code;
    }
}
