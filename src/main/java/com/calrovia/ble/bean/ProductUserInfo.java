/*
 * Holds one user profile (number, sex, age, height, activity level, unit, goal weight and
 * waistline) and parcels it field by field in a fixed order that the Parcel constructor mirrors.
 * Every field has a default initializer, but the one constructor shown overwrites each field from
 * the parcel.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductUserInfo implements Parcelable {
    /**
     * Product number user.
     */
    private int productUserNumber = 1;

    /**
     * 性别
     */
    private String sex = "男";

    /**
     * 年龄
     */
    private byte age = 1;

    /**
     * 身高
     */
    private float height = 1;

    private int athleteActivityLevel = 1;
    /**
     * 单位
     */
    private String unit = "kg";
    /**
     * 目标体重
     */
    private float goalWeight = 1;
    /**
     * 腰围
     */
    private float waistline = 1;

    /**
     * Reads in exactly the order writeToParcel writes, so the initializer defaults above are
     * replaced by the parcelled values.
     */
    public ProductUserInfo(Parcel source) {
        productUserNumber = source.readInt();
        sex = source.readString();
        // age is a byte, so it is written and read with writeByte and readByte and holds values
        // from -128 to 127.
        age = source.readByte();
        height = source.readFloat();
        athleteActivityLevel = source.readInt();
        unit = source.readString();
        goalWeight = source.readFloat();
        waistline = source.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ProductUserInfo [productUserNumber=" + productUserNumber
                + ", sex=" + sex + ", age=" + age + ", height=" + height
                + ", athleteActivityLevel=" + athleteActivityLevel + ", unit=" + unit
                + ", goalWeight=" + goalWeight + ", waistline=" + waistline + "]";
    }

    /**
     * Android looks up this field by name to recreate instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator CREATOR = new ProductUserInfoCreator();

    /**
     * Writes the same eight values, with the same types, in the order the Parcel constructor reads
     * them. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(productUserNumber);
        parcel.writeString(sex);
        parcel.writeByte(age);
        parcel.writeFloat(height);
        parcel.writeInt(athleteActivityLevel);
        parcel.writeString(unit);
        parcel.writeFloat(goalWeight);
        parcel.writeFloat(waistline);
    }
}
