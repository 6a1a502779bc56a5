/*
 * Holds one piece of food advice as four strings and three integers, moves it between Android
 * components through Parcel, and orders instances by display priority. The Parcel constructor and
 * CREATOR rebuild an object by reading the fields in the exact order writeToParcel wrote them.
 * compareTo delegates to compareDisplayPriority, so sorted lists run from the lowest priority
 * value up.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodAdvice implements Parcelable, Comparable {
    private final String DEBUG_TAG = getClass().getSimpleName().toString();
    private String nutritionType;
    private String foodToAvoid;
    private String culpritFood;
    private String suggestedFood;
    private int showAdvice;
    private int displayPriority;
    private int nutritionBalanceStatus;

    /**
     * Raw Creator that the framework uses to rebuild instances; each call goes through the Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public FoodAdvice createFromParcel(Parcel source) {
            return new FoodAdvice(source);
        }

        @Override
        public FoodAdvice[] newArray(int size) {
            return new FoodAdvice[size];
        }
    };

    /**
     * Throws ClassCastException if given anything other than a FoodAdvice.
     */
    @Override
    public int compareTo(Object another) {
        FoodAdvice anotherFoodAdvice = (FoodAdvice) another;
        int retValue = compareDisplayPriority(anotherFoodAdvice);
        return retValue;
    }

    public FoodAdvice() {
    }

    public FoodAdvice(Parcel parcel) {
        readFromParcel(parcel);
    }

    public int getDisplayPriority() {
        return displayPriority;
    }

    /**
     * Writes four strings then three ints; readFromParcel must read them back in the same order
     * and types, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nutritionType);
        dest.writeString(foodToAvoid);
        dest.writeString(culpritFood);
        dest.writeString(suggestedFood);
        dest.writeInt(showAdvice);
        dest.writeInt(displayPriority);
        dest.writeInt(nutritionBalanceStatus);
    }

    private void readFromParcel(Parcel source) {
        nutritionType = source.readString();
        foodToAvoid = source.readString();
        culpritFood = source.readString();
        suggestedFood = source.readString();
        showAdvice = source.readInt();
        displayPriority = source.readInt();
        nutritionBalanceStatus = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Nutrition type: %s Food to avoid: %s culprit food: %s suggested Food: %s showAdvice: %d display priotity: %d nutrition balance status: %d. ", nutritionType, foodToAvoid, culpritFood, suggestedFood, showAdvice, displayPriority, nutritionBalanceStatus);
    }

    /**
     * Returns the plain difference of the priorities, so its sign decides the order: 3 against 5
     * gives -2, which places the 3 first.
     */
    public int compareDisplayPriority(FoodAdvice another) {
        return displayPriority - another.getDisplayPriority();
    }
}
