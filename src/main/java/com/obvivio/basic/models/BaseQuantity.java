/*
 * Holds a high and a low value as strings, mapped from JSON by Gson and passed between Android
 * components as a Parcelable. The numeric getters parse the string on every call, while equality
 * and hashing compare the raw strings.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BaseQuantity implements Parcelable {

    /**
     * Returned by getHigh and getLow when the stored string is null, so a missing bound reads as
     * 0.
     */
    public static final int NULL_VALUE = 0;

    @SerializedName("high")
    private String high;
    @SerializedName("low")
    private String low;

    public BaseQuantity() {
    }

    public BaseQuantity(String high, String low) {
        this.high = high;
        this.low = low;
    }

    public BaseQuantity(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads high and then low, the same order in which writeToParcel writes them.
     */
    private void readFromParcel(Parcel parcel) {
        high = parcel.readString();
        low = parcel.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public BaseQuantity createFromParcel(Parcel source) {
            return new BaseQuantity(source);
        }

        @Override
        public BaseQuantity[] newArray(int size) {
            return new BaseQuantity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares strings, not parsed numbers: "1" and "1.0" are unequal even though getHigh returns
     * 1.0 for both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BaseQuantity that = (BaseQuantity) o;

        return Objects.equals(high, that.high) && Objects.equals(low, that.low);
    }

    /**
     * Only null is defaulted; Double.parseDouble throws NumberFormatException for any non-numeric
     * string.
     */
    public double getHigh() {
        return high == null ? NULL_VALUE : Double.parseDouble(high);
    }

    public double getLow() {
        return low == null ? NULL_VALUE : Double.parseDouble(low);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(high);
        result = 31 * result + Objects.hashCode(low);
        return result;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(high);
        dest.writeString(low);
    }
}
