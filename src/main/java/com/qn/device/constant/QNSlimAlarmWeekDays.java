/*
 * Weekday alarm flags. Each code is a single distinct bit from 0x01 to 0x40, so several days
 * combine by OR without overlap; Monday plus Friday gives 0x01 | 0x10 = 0x11.
 */
package com.qn.device.constant;

public enum QNSlimAlarmWeekDays {

    QNSlimAlarmWeekDayMonday(0x01), // 周一闹钟
    QNSlimAlarmWeekDayTuesday(0x02), // 周二闹钟
    QNSlimAlarmWeekDayWednesday(0x04), // 周三闹钟
    QNSlimAlarmWeekDayThursday(0x08), // 周四闹钟
    QNSlimAlarmWeekDayFriday(0x10), // 周五闹钟
    QNSlimAlarmWeekDaySaturday(0x20), // 周六闹钟
    QNSlimAlarmWeekDaySunday(0x40), // 周日闹钟
    ;
    private final int code;

    QNSlimAlarmWeekDays(int code) {
        this.code = code;
    }
}
