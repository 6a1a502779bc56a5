/*
 * Holds a food subclass label and the list of FoodItem objects recommended for it, and passes both
 * between Android components through a Parcel. writeToParcel writes the subclass string and then
 * the list, and the Parcel constructor reads them back in that same order through readFromParcel,
 * so the two methods must change together.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FoodRecommendation implements Parcelable {

    private List<FoodItem> recommendedFoods;
    private String foodSubClass;

    public FoodRecommendation() {

    }

    /**
     * Reads in the order writeToParcel writes: the subclass string first, then the list. A new
     * list is created first because readList fills a list that already exists.
     */
    private void readFromParcel(Parcel in) {
        this.setFoodSubClass(in.readString());
        recommendedFoods = new ArrayList<FoodItem>();
        in.readList(recommendedFoods, FoodItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFoodSubClass() {
        return foodSubClass;
    }

    public List<FoodItem> getRecommendedFoods() {
        return recommendedFoods;
    }

    public void setFoodSubClass(String foodSubClass) {
        this.foodSubClass = foodSubClass;
    }

    public void setRecommendedFoods(List<FoodItem> recommendedFoods) {
        this.recommendedFoods = recommendedFoods;
    }

    @Override
    public String toString() {
        return String.format("Foodrecommendation: Subclass %s Foods %s", getFoodSubClass(), getRecommendedFoods().toString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getFoodSubClass());
        dest.writeList(recommendedFoods);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel, and
     * each rebuild goes through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FoodRecommendation createFromParcel(Parcel in) {
            return new FoodRecommendation(in);
        }

        public FoodRecommendation[] newArray(int size) {
            return new FoodRecommendation[size];
        }
    };

    public FoodRecommendation(Parcel in) {
        readFromParcel(in);
    }
}
