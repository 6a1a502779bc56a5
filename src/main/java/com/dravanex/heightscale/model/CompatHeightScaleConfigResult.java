/*
 * Carries one success flag for each height-scale setting a caller asked to change: weight unit,
 * height unit, voice, user mode and volume. Setters fill the flags, and getters and a JSON-style
 * toString expose them. The Parcelable methods move the object between Android components.
 * writeToParcel and the Parcel constructor must agree on field order, because the parcel holds
 * five bare bytes with no names.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompatHeightScaleConfigResult implements Parcelable {
    /**
     *是否设置WeightUnit成功
     */
    boolean  changeWeightUnitResult;

    /**
     *是否设置HeightUnit成功
     */
    boolean  changeHeightUnitResult;

    /**
     *是否设置VoiceSet成功
     */
    boolean  changeVoiceSetResult;
    /**
     *是否设置UserMode成功
     */
    boolean  changeUserModeResult;
    /**
     *是否设置VolumeSet成功
     */
    boolean  changeVolumeSetResult;

    public boolean isChangeHeightUnitResult() {
        return changeHeightUnitResult;
    }

    public boolean isChangeVoiceSetResult() {
        return changeVoiceSetResult;
    }

    public boolean isChangeVolumeSetResult() {
        return changeVolumeSetResult;
    }

    public boolean isChangeWeightUnitResult() {
        return changeWeightUnitResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setChangeHeightUnitResult(boolean changeHeightUnitResult) {
        this.changeHeightUnitResult = changeHeightUnitResult;
    }

    public void setChangeUserModeResult(boolean changeUserModeResult) {
        this.changeUserModeResult = changeUserModeResult;
    }

    public void setChangeVoiceSetResult(boolean changeVoiceSetResult) {
        this.changeVoiceSetResult = changeVoiceSetResult;
    }

    public void setChangeVolumeSetResult(boolean changeVolumeSetResult) {
        this.changeVolumeSetResult = changeVolumeSetResult;
    }

    public void setChangeWeightUnitResult(boolean changeWeightUnitResult) {
        this.changeWeightUnitResult = changeWeightUnitResult;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by concatenation, with unquoted booleans, e.g.
        // {"CompatHeightScaleConfigResult": {"changeWeightUnitResult":true, ...}}.
        return "{\"CompatHeightScaleConfigResult\": " +
                "{\"changeWeightUnitResult\":"+changeWeightUnitResult+
                ", \"changeHeightUnitResult\":"+changeHeightUnitResult +
                ", \"changeVoiceSetResult\":"+changeVoiceSetResult +
                ", \"changeUserModeResult\":"+changeUserModeResult +
                ", \"changeVolumeSetResult\":"+changeVolumeSetResult +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 for true and 0 for false, in the fixed order weight,
        // height, voice, user mode, volume.
        dest.writeByte(this.changeWeightUnitResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeHeightUnitResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeVoiceSetResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeUserModeResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeVolumeSetResult ? (byte) 1 : (byte) 0);
    }

    public CompatHeightScaleConfigResult() {
    }

    protected CompatHeightScaleConfigResult(Parcel in) {
        // Any nonzero byte reads as true. Adding or reordering a field here without the same
        // change in writeToParcel would shift every later flag.
        this.changeWeightUnitResult = in.readByte() != 0;
        this.changeHeightUnitResult = in.readByte() != 0;
        this.changeVoiceSetResult = in.readByte() != 0;
        this.changeUserModeResult = in.readByte() != 0;
        this.changeVolumeSetResult = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * parcel and to allocate typed arrays.
     */
    public static final Creator<CompatHeightScaleConfigResult> CREATOR = new Creator<CompatHeightScaleConfigResult>() {
        @Override
        public CompatHeightScaleConfigResult createFromParcel(Parcel source) {
            return new CompatHeightScaleConfigResult(source);
        }

        @Override
        public CompatHeightScaleConfigResult[] newArray(int size) {
            return new CompatHeightScaleConfigResult[size];
        }
    };
}
