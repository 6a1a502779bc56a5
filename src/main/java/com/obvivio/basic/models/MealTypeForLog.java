/*
 * Carries an int meal type and a long entry date between Android components through Parcel,
 * writing and reading them in that order.
 */
package com.obvivio.basic.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class MealTypeForLog implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        public MealTypeForLog createFromParcel(Parcel in) {
            return new MealTypeForLog(in);
        }

        public MealTypeForLog[] newArray(int size) {
            return new MealTypeForLog[size];
        }
    };
    /**
     * Both fields start at zero after the no-arg constructor, and this class has no setters for
     * them.
     */
    private int mealType;
    private long entryDate;

    public MealTypeForLog() {
    }

    public MealTypeForLog(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Formats with the default locale, and the annotation suppresses the lint warning about that.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        return String.format(" MealTypeForLog. Mealtype: %d entryDate %d",
                mealType, entryDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first, then the long; readFromParcel reads the same types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mealType);
        dest.writeLong(entryDate);
    }

    private void readFromParcel(Parcel parcel) {
        mealType = parcel.readInt();
        entryDate = parcel.readLong();
    }

}
