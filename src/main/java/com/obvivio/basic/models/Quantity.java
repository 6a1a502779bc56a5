/*
 * Stores a low and a high float, filled by Gson from the keys low and high, copied from a
 * BaseQuantity, or read from a Parcel. writeToParcel writes low and then high, and the protected
 * Parcel constructor reads them in that order. equals compares both values with Float.compare.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Quantity implements Parcelable {

    @SerializedName("low")
    private float low;

    @SerializedName("high")
    private float high;

    public Quantity(float low, float high) {
        this.low = low;
        this.high = high;
    }

    public Quantity(BaseQuantity baseQuantity) {
        // The explicit casts turn whatever numeric values BaseQuantity returns into floats.
        this.low = (float)baseQuantity.getLow();
        this.high = (float)baseQuantity.getHigh();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Quantity)) return false;

        Quantity quantity = (Quantity) o;

        // Float.compare, unlike ==, counts NaN as equal to NaN and tells 0.0f apart from -0.0f.
        // For example, two Quantities with low NaN and equal highs are equal, while low 0.0f and
        // low -0.0f are not.
        if (Float.compare(quantity.low, low) != 0) return false;
        return Float.compare(quantity.high, high) == 0;

    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    @Override
    public String toString() {
        return "Quantity{ low=" + low + ", high=" + high + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.low);
        dest.writeFloat(this.high);
    }

    protected Quantity(Parcel in) {
        this.low = in.readFloat();
        this.high = in.readFloat();
    }

    public static final Parcelable.Creator<Quantity> CREATOR = new Parcelable.Creator<Quantity>() {
        @Override
        public Quantity createFromParcel(Parcel source) {
            return new Quantity(source);
        }

        @Override
        public Quantity[] newArray(int size) {
            return new Quantity[size];
        }
    };
}
