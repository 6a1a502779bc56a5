/*
 * Holds on/off switches for which indicators a scale shows, and parcels them as ten bytes in a
 * fixed order. Every switch starts true, so a new instance enables all indicators until a setter
 * turns one off. Each switch has a getter and a setter, and toString lists all ten.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Indicator display config
 */
public class QNIndicateConfig implements Parcelable {
    /**
     * The unparcelling constructor overwrites each of these, so the true defaults matter only for
     * instances built with the public constructor.
     */
    private boolean showUserName = true;
    private boolean showBmi = true;
    private boolean showBone = true;
    private boolean showFat = true;
    private boolean showMuscle = true;
    private boolean showWater = true;
    private boolean showHeartRate = true; // 编号7，是否显示心率
    private boolean showWeather = true; // 编号8，是否显示天气
    private boolean weightExtend = true; // 编号9，扩展位
    private boolean showVoice = true;

    public QNIndicateConfig() {
    }

    public boolean isShowBmi() {
        return showBmi;
    }

    public boolean isShowBone() {
        return showBone;
    }

    public boolean isShowFat() {
        return showFat;
    }

    public boolean isShowHeartRate() {
        return showHeartRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isShowMuscle() {
        return showMuscle;
    }

    public boolean isShowUserName() {
        return showUserName;
    }

    public boolean isShowWater() {
        return showWater;
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    public boolean isShowVoice() {
        return showVoice;
    }

    public boolean isWeightExtend() {
        return weightExtend;
    }

    public void setShowBmi(boolean showBmi) {
        this.showBmi = showBmi;
    }

    public void setShowBone(boolean showBone) {
        this.showBone = showBone;
    }

    public void setShowFat(boolean showFat) {
        this.showFat = showFat;
    }

    public void setShowHeartRate(boolean showHeartRate) {
        this.showHeartRate = showHeartRate;
    }

    public void setShowMuscle(boolean showMuscle) {
        this.showMuscle = showMuscle;
    }

    public void setShowUserName(boolean showUserName) {
        this.showUserName = showUserName;
    }

    public void setShowWater(boolean showWater) {
        this.showWater = showWater;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    public void setShowVoice(boolean showVoice) {
        this.showVoice = showVoice;
    }

    @Override
    public String toString() {
        // Lists the switches in the same order as the parcel layout, which makes a logged object
        // easy to match against parcel contents.
        return "QNIndicateConfig{" +
                "showUserName=" + showUserName +
                ", showBmi=" + showBmi +
                ", showBone=" + showBone +
                ", showFat=" + showFat +
                ", showMuscle=" + showMuscle +
                ", showWater=" + showWater +
                ", showHeartRate=" + showHeartRate +
                ", showWeather=" + showWeather +
                ", weightExtend=" + weightExtend +
                ", showVoice=" + showVoice +
                '}';
    }

    public void setWeightExtend(boolean weightExtend) {
        this.weightExtend = weightExtend;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte per switch, 1 for true and 0 for false, in the order the Parcel
        // constructor reads them. Reordering either side would silently swap switches.
        dest.writeByte(this.showUserName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBmi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMuscle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWater ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWeather ? (byte) 1 : (byte) 0);
        dest.writeByte(this.weightExtend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showVoice ? (byte) 1 : (byte) 0);
    }

    protected QNIndicateConfig(Parcel in) {
        // Any non-zero byte reads as true, so a parcel from writeToParcel restores exactly the
        // stored values.
        this.showUserName = in.readByte() != 0;
        this.showBmi = in.readByte() != 0;
        this.showBone = in.readByte() != 0;
        this.showFat = in.readByte() != 0;
        this.showMuscle = in.readByte() != 0;
        this.showWater = in.readByte() != 0;
        this.showHeartRate = in.readByte() != 0;
        this.showWeather = in.readByte() != 0;
        this.weightExtend = in.readByte() != 0;
        this.showVoice = in.readByte() != 0;
    }

    /**
     * Required by the Android Parcelable contract; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<QNIndicateConfig> CREATOR = new Creator<QNIndicateConfig>() {
        @Override
        public QNIndicateConfig createFromParcel(Parcel source) {
            return new QNIndicateConfig(source);
        }

        @Override
        public QNIndicateConfig[] newArray(int size) {
            return new QNIndicateConfig[size];
        }
    };
}
