/*
 * Describes one food found by a search: its name-row id, food id, name, category, an optional
 * FoodScore, a suggestion-view flag and a local-availability flag. Instances travel through a
 * Parcel with a fixed field order shared by writeToParcel and readFromParcel. Results sort by
 * FoodScore through compareTo, and a result with no score compares as a tie. toString yields only
 * the food name, so anything that prints a result shows that name.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.obvivio.basic.database.FoodNameDatabaseHelper;

public class FoodSearchResult implements Parcelable, Comparable<FoodSearchResult> {

    /**
     * Food id used for a suggestion that has no matching local food item.
     */
    public static final long SUGGEST_FOOD_ID = -1;

    /**
     * Until a setter or the full constructor runs, ids default to 0 and the name and category
     * default to empty strings rather than null.
     */
    private long foodNameId = 0;
    private String foodCategory = "";
    private long foodId = 0;
    private String foodName = "";
    private FoodNameDatabaseHelper.FoodScore foodScore = null;
    /**
     * Written to the Parcel as the int 1 or 0 and read back as true for any nonzero value.
     */
    public boolean suggestionView = false;

    // Whether this result refers to a food item that is available locally.
    private boolean isLocallyAvailableFood = true;

    /**
     * The order must mirror writeToParcel: name id, food id, name, category, suggestion flag as an
     * int, then the score.
     */
    private void readFromParcel(Parcel in) {
        this.setFoodNameId(in.readLong());
        this.setFoodId(in.readLong());
        this.setFoodName(in.readString());
        this.setFoodCategory(in.readString());
        this.suggestionView = in.readInt() != 0;
        // FoodScore's own class loader is passed so the nested Parcelable can be found; a score
        // written as null comes back as null.
        this.foodScore = in.readParcelable(FoodNameDatabaseHelper.FoodScore.class.getClassLoader());
    }

    public FoodSearchResult(long foodNameId, long foodId, String foodName, String foodCategory,
                            FoodNameDatabaseHelper.FoodScore foodScore) {
        this.foodNameId = foodNameId;
        this.foodId = foodId;
        this.foodName = foodName;
        this.foodCategory = foodCategory;
        this.foodScore = foodScore;
    }

    public FoodSearchResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFoodCategory() {
        return foodCategory;
    }

    public long getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public long getFoodNameId() {
        return foodNameId;
    }

    public FoodNameDatabaseHelper.FoodScore getFoodScore() {
        return foodScore;
    }

    public boolean isLocallyAvailableFood() {
        return isLocallyAvailableFood;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodNameId(long foodNameId) {
        this.foodNameId = foodNameId;
    }

    public void setLocallyAvailableFood(boolean locallyAvailableFood) {
        isLocallyAvailableFood = locallyAvailableFood;
    }

    public String toString() {
        return getFoodName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getFoodNameId());
        dest.writeLong(getFoodId());
        dest.writeString(getFoodName());
        dest.writeString(getFoodCategory());
        dest.writeInt(suggestionView ? 1 : 0);
        dest.writeParcelable(foodScore, flags);
    }

    public static final Parcelable.Creator<FoodSearchResult> CREATOR = new Parcelable.Creator<FoodSearchResult>() {
        public FoodSearchResult createFromParcel(Parcel in) {
            return new FoodSearchResult(in);
        }

        public FoodSearchResult[] newArray(int size) {
            return new FoodSearchResult[size];
        }
    };

    public FoodSearchResult(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns 0 when this score, the other result or the other score is missing, so such pairs
     * count as ties. Otherwise FoodScore's own ordering decides the result.
     */
    @Override
    public int compareTo(@Nullable FoodSearchResult another) {
        if (foodScore == null || another == null || another.foodScore == null)
            return 0;
        return foodScore.compareTo(another.foodScore);
    }
}
