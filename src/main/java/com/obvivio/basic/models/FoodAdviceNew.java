/*
 * Groups a list of food recommendations with a meal type, a balance type and a nutrient type, and
 * carries the group across Parcel. The three enums travel as ordinals and are turned back by
 * indexing each enum's values(), so both sides need the same constant order. The list is written
 * with writeList and read into a fresh ArrayList using FoodRecommendation's class loader.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvivio.basic.enums.BalanceType;
import com.obvivio.basic.enums.NutrientType;
import com.obvivio.riainsights.mealtype.MealType;

import java.util.ArrayList;
import java.util.List;

public class FoodAdviceNew implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public FoodAdviceNew createFromParcel(Parcel source) {
            return new FoodAdviceNew(source);
        }

        @Override
        public FoodAdviceNew[] newArray(int size) {
            return new FoodAdviceNew[size];
        }
    };
    private MealType mealType;
    private BalanceType balance;
    private NutrientType nutrient;
    private List<FoodRecommendation> foodRecommendations;

    public FoodAdviceNew() {
    }

    /**
     * Keeps the caller's list reference rather than a copy of it.
     */
    public FoodAdviceNew(MealType mealType, BalanceType balance, NutrientType nutrient, List<FoodRecommendation> foodRecommendations) {
        this.mealType = mealType;
        this.balance = balance;
        this.nutrient = nutrient;
        this.foodRecommendations = foodRecommendations;
    }

    public FoodAdviceNew(Parcel parcel) {
        readFromParcel(parcel);
    }

    public List<FoodRecommendation> getFoodRecommendations() {
        return foodRecommendations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a fixed label and shows none of the fields.
     */
    @Override
    public String toString() {
        return String.format("Foodrecommendation:");
    }

    /**
     * Calls ordinal() on all three enums, so they must be set first; the no-arg constructor leaves
     * them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mealType.ordinal());
        dest.writeInt(balance.ordinal());
        dest.writeInt(nutrient.ordinal());
        dest.writeList(foodRecommendations);
    }

    private void readFromParcel(Parcel source) {
        // An ordinal of 2 maps back to values()[2]; reordering or removing constants changes what
        // earlier parcels decode to.
        mealType = MealType.values()[source.readInt()];
        balance = BalanceType.values()[source.readInt()];
        nutrient = NutrientType.values()[source.readInt()];

        foodRecommendations = new ArrayList<>();
        source.readList(foodRecommendations, FoodRecommendation.class.getClassLoader());
    }
}
