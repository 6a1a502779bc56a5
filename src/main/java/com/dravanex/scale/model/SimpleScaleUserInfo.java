/*
 * Holds the user profile a scale needs to compute body data: gender, age, height in cm, an
 * algorithm number and an athlete flag. Setters translate caller-facing codes into stored form,
 * and setAlgorithm derives two fields from one input. The Parcelable support writes and reads the
 * fields in a fixed order, which subclasses build on.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.constant.Gender;

/**
 * VA测量健康数据时需要使用到的用户信息
 * app需要根据自身业务逻辑，保证数据的准确性
 */
public class SimpleScaleUserInfo implements Parcelable {
    /**
     * 性别 1 女 0 男
     */
    protected Gender gender;
    /**
     * 年龄
     */
    protected int age;

    /**
     * 身高 cm
     */
    protected double height;
    /**
     * 算法
     */
    protected int algorithm;
    /**
     * 是否是运动员
     */
    protected boolean isAthlete;

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlgorithm(int algorithm) {
        // Inputs above 10 mark an athlete, and inputs with the same last digit map to the same
        // stored number. For example, 13 gives isAthlete true and algorithm 2, while 3 gives false
        // and 2.
        isAthlete = algorithm > 10;
        switch (algorithm) {
            case 1:
            case 11:
                this.algorithm = 3;
                break;
            case 2:
            case 12:
                this.algorithm = 4;
                break;
            case 3:
            case 13:
                this.algorithm = 2;
                break;
            case 4:
            case 14:
                this.algorithm = 5;
                break;
            case 5:
            case 15:
                this.algorithm = 6;
                break;
            case 6:
            case 16:
                this.algorithm = 1;
                break;
            // Unlisted inputs leave algorithm unchanged, but isAthlete is still reassigned; for
            // example, 20 sets isAthlete to true and keeps the previous algorithm.
            default:
                break;
        }
    }

    public void setGender(int gender) {
        // Only 0 maps to MALE; every other value, not just 1, becomes FEMALE.
        this.gender = gender == 0 ? Gender.MALE : Gender.FEMALE;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"VaScaleSimpleUserInfo\": " +
                "{\"gender\": \"" + gender + "\", " +
                "\"age\":" + age + ", " +
                "\"height\":" + height + ", " +
                "\"algorithm\":" + algorithm + ", " +
                "\"isAthlete\":" + isAthlete + "}" +
                "}";
    }

    public SimpleScaleUserInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gender travels as its ordinal, with -1 for null. The constructor below reads gender,
        // age, height, algorithm and the athlete byte back in this exact order.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm);
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
    }

    protected SimpleScaleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.isAthlete = in.readByte() != 0;
    }

    public static final Creator<SimpleScaleUserInfo> CREATOR = new Creator<SimpleScaleUserInfo>() {
        @Override
        public SimpleScaleUserInfo createFromParcel(Parcel source) {
            return new SimpleScaleUserInfo(source);
        }

        @Override
        public SimpleScaleUserInfo[] newArray(int size) {
            return new SimpleScaleUserInfo[size];
        }
    };
}
