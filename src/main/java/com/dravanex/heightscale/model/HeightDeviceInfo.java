/*
 * Holds four integer device settings read from a height scale (language, weight unit, height unit
 * and volume) as raw codes with getters and setters. It can be logged through toString and passed
 * between Android components as a Parcelable, which writes the four ints and reads them back in
 * the same order.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class HeightDeviceInfo implements Parcelable {
    private int language;
    private int weightUnit;
    private int heightUnit;
    private int volumeSet;

    public int getHeightUnit() {
        return heightUnit;
    }

    public int getLanguage() {
        return language;
    }

    public int getVolumeSet() {
        return volumeSet;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setVolumeSet(int volumeSet) {
        this.volumeSet = volumeSet;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        return "HeightDeviceInfo{" +
                "language=" + language +
                ", weightUnit=" + weightUnit +
                ", heightUnit=" + heightUnit +
                ", volumeSet=" + volumeSet +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes four ints in the order language, weightUnit, heightUnit, volumeSet; the Parcel
        // constructor below depends on exactly this sequence.
        dest.writeInt(this.language);
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.heightUnit);
        dest.writeInt(this.volumeSet);
    }

    public HeightDeviceInfo() {
    }

    /**
     * Reads the ints that writeToParcel wrote. A parcel with any other layout would silently
     * assign the values to the wrong fields.
     */
    protected HeightDeviceInfo(Parcel in) {
        this.language = in.readInt();
        this.weightUnit = in.readInt();
        this.heightUnit = in.readInt();
        this.volumeSet = in.readInt();
    }

    public static final Creator<HeightDeviceInfo> CREATOR = new Creator<HeightDeviceInfo>() {
        @Override
        public HeightDeviceInfo createFromParcel(Parcel source) {
            return new HeightDeviceInfo(source);
        }

        @Override
        public HeightDeviceInfo[] newArray(int size) {
            return new HeightDeviceInfo[size];
        }
    };
}
