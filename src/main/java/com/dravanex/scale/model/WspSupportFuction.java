/*
 * Holds which optional features a scale reports, as eight boolean flags each with a plain getter
 * and setter, plus three static ints shared across every instance.
 */
package com.dravanex.scale.model;

/**
 * 支持的功能项
 */
public class WspSupportFuction {
    /**
     * Static and not final, so one copy serves the whole process and any code may reassign it;
     * they start at 0x01 and 0x02.
     */
    public static int statusOne = 0x01;
    public static int statusTwo = 0x02;
    /**
     * With no initializer it reads 0 until assigned, and because it is static a write by one
     * caller is seen by all.
     */
    public static int statusCode ;
    //心率开关
    public boolean supportHeartRate;
    //离线模式
    public boolean supportOffline;
    //密码功能
    public boolean supportPassword;
    //屏幕亮度设置
    public boolean supportBrightness;
    //关机时间设置
    public boolean supportShutdownTime;
    //多用户开关
    public boolean supportMultiUser;
    //音量设置
    public boolean supportVolume;
    //阻抗开关
    public boolean supportResistance;


    /**
     * Each getter returns its field unchanged; the fields are public, so code may also read or
     * write them directly and skip these accessors.
     */
    public boolean getSupportHeartRate() {
        return supportHeartRate;
    }

    public boolean getSupportOffline() {
        return supportOffline;
    }

    public boolean getSupportPassword() {
        return supportPassword;
    }

    public boolean getSupportBrightness() {
        return supportBrightness;
    }

    public boolean getSupportShutdownTime() {
        return supportShutdownTime;
    }

    public boolean getSupportMultiUser() {
        return supportMultiUser;
    }

    public boolean getSupportVolume() {
        return supportVolume;
    }

    public boolean getSupportResistance() {
        return supportResistance;
    }

    public void setSupportHeartRate(boolean supportHeartRate) {
        this.supportHeartRate = supportHeartRate;
    }

    public void setSupportOffline(boolean supportOffline) {
        this.supportOffline = supportOffline;
    }

    public void setSupportPassword(boolean supportPassword) {
        this.supportPassword = supportPassword;
    }

    public void setSupportBrightness(boolean supportBrightness) {
        this.supportBrightness = supportBrightness;
    }

    public void setSupportShutdownTime(boolean supportShutdownTime) {
        this.supportShutdownTime = supportShutdownTime;
    }

    public void setSupportMultiUser(boolean supportMultiUser) {
        this.supportMultiUser = supportMultiUser;
    }

    public void setSupportVolume(boolean supportVolume) {
        this.supportVolume = supportVolume;
    }

    public void setSupportResistance(boolean supportResistance) {
        this.supportResistance = supportResistance;
    }
}
