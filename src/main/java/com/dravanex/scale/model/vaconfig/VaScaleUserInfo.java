/*
 * Extends the basic scale user profile with a user index, a key, a fat grade, a body-age algorithm
 * number and a weight. Values arrive through setters, are logged by toString and cross component
 * boundaries as a Parcelable whose layout builds on the parent's. The subclass writes the parent
 * block first, then its own fields, then the parent fields a second time, and the Parcel
 * constructor reads them in that same order.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;

import com.dravanex.qnble.constant.Gender;
import com.dravanex.scale.model.SimpleScaleUserInfo;

/**
 * VA测量健康数据时需要使用到的用户信息
 * app需要根据自身业务逻辑，保证数据的准确性
 */
public class VaScaleUserInfo extends SimpleScaleUserInfo {
    /**
     * 用户序号/编号
     */
    private int index;
    /**
     * 用户钥匙
     */
    private int key;
    /**
     * 用户体脂离散指数
     */
    private int fatGrade;
    /**
     * 体年龄算法
     */
    private int algorithmBodyAge;
    /**
     * 用户体重
     */
    private double weight;

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAlgorithmBodyAge(int algorithmBodyAge) {
        this.algorithmBodyAge = algorithmBodyAge;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "{\"VaScaleUserInfo\": " +
                "{\"index\":" + index + ", " +
                "\"key\":" + key + ", " +
                "\"fatGrade\":" + fatGrade + ", " +
                "\"algorithmBodyAge\":" + algorithmBodyAge + ", " +
                "\"weight\":" + weight + ", " +
                "\"gender\": \"" + gender + "\", " +
                "\"age\":" + age + ", " +
                "\"height\":" + height + ", " +
                "\"algorithm\":" + algorithm + ", " +
                "\"isAthlete\":" + isAthlete + "}" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes gender, age, height, algorithm and the athlete byte. The five subclass
        // fields follow, and the writes after weight repeat the parent's five values, so one
        // instance fills three consecutive blocks.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeInt(this.algorithmBodyAge);
        dest.writeDouble(this.weight);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm);
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
    }

    public VaScaleUserInfo() {
    }

    protected VaScaleUserInfo(Parcel in) {
        // super(in) consumes the first parent block. The reads after weight consume the repeated
        // block and overwrite the same fields with identical values, so any change to the write
        // sequence needs a matching change here.
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.algorithmBodyAge = in.readInt();
        this.weight = in.readDouble();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.isAthlete = in.readByte() != 0;
    }

    /**
     * Declaring its own CREATOR makes unparcelling produce a VaScaleUserInfo rather than the
     * parent type.
     */
    public static final Creator<VaScaleUserInfo> CREATOR = new Creator<VaScaleUserInfo>() {
        @Override
        public VaScaleUserInfo createFromParcel(Parcel source) {
            return new VaScaleUserInfo(source);
        }

        @Override
        public VaScaleUserInfo[] newArray(int size) {
            return new VaScaleUserInfo[size];
        }
    };
}
