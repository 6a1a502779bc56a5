/*
 * User goal options, each pairing a Chinese label with a code read through getCode. Codes run 0 to
 * 3 for general goals and 5 to 7 for training habits; no constant uses 4.
 */
package com.qn.device.constant;

/**
 * 用户目标的枚举类型
 */
public enum UserGoal {


    GOAL_NONE("未选择目标", 0),
    GOAL_LOSE_FAT("减脂", 1),
    GOAL_STAY_HEALTH("保持健康", 2),
    GOAL_GAIN_MUSCLE("增肌", 3),
    POWER_OFTEN_EXERCISE("每周数次力量型运动，如器械练习", 5),
    POWER_LITTLE_EXERCISE("基础不错，但缺乏系统性训练", 6),
    POWER_OFTEN_RUN("每周数次有氧型运动，如跑步", 7),
    ;


    private String msg;
    private int code;

    UserGoal(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
