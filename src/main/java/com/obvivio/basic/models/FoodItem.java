/*
 * Holds one food's identity, ranking data, per-meal relevance weights and nutrient amounts, and
 * moves it between JSON, an Android Parcel and scoring code. Objects come from the JSON parser,
 * the full constructor, the no-argument constructor plus setters, or the Parcel creator. The four
 * per-meal weights feed a cached total, foodRelevance, which every constructor and meal setter
 * keeps equal to their sum. getScore ranks the item for a meal from that total. Equality and
 * hashing use foodId alone, so items with different row ids but the same food id are equal.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.FoodLogUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodItem implements Parcelable{

    private static final String KEY_ID = "id";
    private static final String KEY_FOOD_ID = "food_id";
    private static final String KEY_FOOD_NAME = "food_name";
    private static final String KEY_FOOD_CANONICAL_NAME = "canonical_food_name";
    private static final String KEY_FOOD_RANK = "food_rank";
    private static final String KEY_FOOD_CATEGORY = "food_category";

    private static final String KEY_FOOD_RELEVANCE_BREAKFAST = "food_relevance_breakfast";
    private static final String KEY_FOOD_RELEVANCE_LUNCH = "food_relevance_lunch";
    private static final String KEY_FOOD_RELEVANCE_SNACK = "food_relevance_snack";
    private static final String KEY_FOOD_RELEVANCE_DINNER = "food_relevance_dinner";

    private static final String KEY_FOOD_CALORIE = "calorie";
    private static final String KEY_FOOD_PROTEINS = "proteins";
    private static final String KEY_FOOD_FATS = "fats";
    private static final String KEY_FOOD_CARBS = "carbs";
    private static final String KEY_FOOD_FIBRE = "fibre";

    private long id;
    private long foodId;
    private String foodName;
    private String foodCanonicalName;
    private int foodRank = 0;
    private String foodCategory;
    private double foodRelevanceBreakfast = 0.0d;
    private double foodRelevanceLunch = 0.0d;
    private double foodRelevanceSnack = 0.0d;
    private double foodRelevanceDinner = 0.0d;
    private double foodRelevance = 0.0d;

    /**
     * -1 marks calories as unknown; isCaloriesSet treats any negative value as unset and any value
     * from 0 up as set.
     */
    private double foodCalories = -1d;
    /**
     * Stays -1 until a caller sets it; nothing in this class computes it from foodCalories.
     */
    private double totalCaloriesForQuantity = -1d;
    private double proteins = 0d;
    private double fats = 0d;
    private double carbs = 0d;
    private double fibre = 0d;
    /**
     * Cholesterol through sugar are filled only by their setters; the JSON parser and the parcel
     * methods do not touch them.
     */
    private double cholesterol = 0d;
    private double sodium = 0d;
    private double saturatedFats = 0d;
    private double calcium = 0d;
    private double iron = 0d;
    private double sugar = 0d;

    /**
     * Returns null when any required key is missing or has the wrong type, because the
     * JSONException is caught below, logged, and foodItem is still null. Protein is the only
     * optional key.
     */
    public static FoodItem getInstanceFromDBUpdateObject(JSONObject jsonObject) {

        FoodItem foodItem = null;

        try {

            long id = jsonObject.getLong(KEY_ID);
            long foodId = jsonObject.getLong(KEY_FOOD_ID);
            String foodName = jsonObject.getString(KEY_FOOD_NAME);
            String canonicalFoodName = jsonObject.getString(KEY_FOOD_CANONICAL_NAME);
            int foodRank = jsonObject.getInt(KEY_FOOD_RANK);
            String foodCategory = jsonObject.getString(KEY_FOOD_CATEGORY);

            double foodRelBreakfast = jsonObject.getDouble(KEY_FOOD_RELEVANCE_BREAKFAST);
            double foodRelLunch = jsonObject.getDouble(KEY_FOOD_RELEVANCE_LUNCH);
            double foodRelSnack = jsonObject.getDouble(KEY_FOOD_RELEVANCE_SNACK);
            double foodRelDinner = jsonObject.getDouble(KEY_FOOD_RELEVANCE_DINNER);
            double calorie = jsonObject.getDouble(KEY_FOOD_CALORIE);

            double proteins;
            // A missing or non-numeric proteins value is logged twice, once as the JSONException
            // and once with the whole JSON text, and then defaults to 0 so the item is still
            // built.
            try {
                proteins = jsonObject.getDouble(KEY_FOOD_PROTEINS);
            } catch (JSONException e) {
                CrashReporter.logException(e);

                CrashReporter.logException(new IllegalArgumentException("error in json : " + jsonObject));
                proteins = 0;
            }


            double fats = jsonObject.getDouble(KEY_FOOD_FATS);
            double carbs = jsonObject.getDouble(KEY_FOOD_CARBS);
            double fibre = jsonObject.getDouble(KEY_FOOD_FIBRE);

            // The constructor works out foodRelevance from the four meal weights;
            // totalCaloriesForQuantity keeps its default of -1.
            foodItem = new FoodItem(id, foodId, foodName, canonicalFoodName, foodRank, foodCategory,
                    foodRelBreakfast, foodRelLunch, foodRelSnack, foodRelDinner, calorie, proteins, fats, carbs, fibre);

        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return foodItem;
    }

    /**
     * Leaves all relevance values at 0 and foodCalories at -1, so isCaloriesSet returns false
     * until setFoodCalories is called.
     */
    public FoodItem() {
    }

    public FoodItem(long id, long foodId, String foodName, String foodCanonicalName, int foodRank, String foodCategory,
                    double foodRelevanceBreakfast, double foodRelevanceLunch, double foodRelevanceSnack,
                    double foodRelevanceDinner, double foodCalories, double proteins, double fats, double carbs, double fibre) {
        this.id = id;
        this.foodId = foodId;
        this.foodName = foodName;
        this.foodCanonicalName = foodCanonicalName;
        this.foodRank = foodRank;
        this.foodCategory = foodCategory;
        this.foodRelevanceBreakfast = foodRelevanceBreakfast;
        this.foodRelevanceLunch = foodRelevanceLunch;
        this.foodRelevanceSnack = foodRelevanceSnack;
        this.foodRelevanceDinner = foodRelevanceDinner;
        // Caches the sum of the four meal weights, which getScore uses as its base score.
        foodRelevance = foodRelevanceBreakfast + foodRelevanceLunch + foodRelevanceSnack + foodRelevanceDinner;
        this.foodCalories = foodCalories;
        this.proteins = proteins;
        this.fats = fats;
        this.carbs = carbs;
        this.fibre = fibre;
    }

    public FoodItem(Parcel parcel) {
        readFromParcel(parcel);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFoodId() {
        return foodId;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodCanonicalName() {
        return foodCanonicalName;
    }

    public void setFoodCanonicalName(String foodCanonicalName) {
        this.foodCanonicalName = foodCanonicalName;
    }

    public int getFoodRank() {
        return foodRank;
    }

    public void setFoodRank(int foodRank) {
        this.foodRank = foodRank;
    }


    public String getFoodCategory() {
        return foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public double getFoodRelevanceBreakfast() {
        return foodRelevanceBreakfast;
    }

    /**
     * Each meal-weight setter calls this so the cached total stays equal to the sum of the four
     * weights.
     */
    public void recomputeFoodRelevance() {
        foodRelevance = foodRelevanceBreakfast + foodRelevanceLunch + foodRelevanceSnack + foodRelevanceDinner;
    }

    public void setFoodRelevanceBreakfast(double foodRelevanceBreakfast) {
        this.foodRelevanceBreakfast = foodRelevanceBreakfast;
        recomputeFoodRelevance();
    }

    public double getFoodRelevanceLunch() {
        return foodRelevanceLunch;
    }


    public void setFoodRelevanceLunch(double foodRelevanceLunch) {
        this.foodRelevanceLunch = foodRelevanceLunch;
        recomputeFoodRelevance();
    }

    public double getFoodRelevanceSnack() {
        return foodRelevanceSnack;
    }

    public void setFoodRelevanceSnack(double foodRelevanceSnack) {
        this.foodRelevanceSnack = foodRelevanceSnack;
        recomputeFoodRelevance();
    }

    public double getFoodRelevanceDinner() {
        return foodRelevanceDinner;
    }

    public void setFoodRelevanceDinner(double foodRelevanceDinner) {
        this.foodRelevanceDinner = foodRelevanceDinner;
        recomputeFoodRelevance();
    }

    public double getFoodCalories() {
        return foodCalories;
    }

    public void setFoodCalories(double foodCalories) {
        this.foodCalories = foodCalories;
    }

    public boolean isCaloriesSet() {
        return foodCalories >= 0;
    }

    public double getTotalCaloriesForQuantity() {
        return totalCaloriesForQuantity;
    }

    public void setTotalCaloriesForQuantity(double totalCaloriesForQuantity) {
        this.totalCaloriesForQuantity = totalCaloriesForQuantity;
    }

    /**
     * Truncates toward zero, so 152.9 becomes 152, and the -1 default becomes -1.
     */
    public int getTotalCaloriesForQuantityInt() {
        return (int) totalCaloriesForQuantity;
    }

    public double getProteins() {
        return proteins;
    }

    public void setProteins(double proteins) {
        this.proteins = proteins;
    }

    public double getFats() {
        return fats;
    }

    public void setFats(double fats) {
        this.fats = fats;
    }

    public double getCarbs() {
        return carbs;
    }

    public void setCarbs(double carbs) {
        this.carbs = carbs;
    }

    public double getFibre() {
        return fibre;
    }

    public void setFibre(double fibre) {
        this.fibre = fibre;
    }

    public double getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(double cholesterol) {
        this.cholesterol = cholesterol;
    }

    public double getSodium() {
        return sodium;
    }

    public void setSodium(double sodium) {
        this.sodium = sodium;
    }

    public double getSaturatedFats() {
        return saturatedFats;
    }

    public void setSaturatedFats(double saturatedFats) {
        this.saturatedFats = saturatedFats;
    }

    public double getCalcium() {
        return calcium;
    }

    public void setCalcium(double calcium) {
        this.calcium = calcium;
    }

    public double getIron() {
        return iron;
    }

    public void setIron(double iron) {
        this.iron = iron;
    }

    public double getSugar() {
        return sugar;
    }

    public void setSugar(double sugar) {
        this.sugar = sugar;
    }

    /**
     * Starts from the total relevance and adds twice the chosen meal's weight, so that meal counts
     * three times. With breakfast 0.2, lunch 0.1, snack 0, dinner 0.3, the total is 0.6; "B" gives
     * 0.6 + 0.4 = 1.0, and a null or unknown code gives 0.6.
     */
    public double getScore(String mealType){
        double score = foodRelevance;

        if(mealType == null){
            return score;
        }
        //other meal types get no meal-specific boost

        switch (mealType){
            case "B":
                score += foodRelevanceBreakfast*2;
                break;
            case "L":
                score += foodRelevanceLunch*2;
                break;
            case "S":
                score += foodRelevanceSnack*2;
                break;
            case "D":
                score += foodRelevanceDinner*2;
                break;
        }
        // Items in category "I" with a total relevance of exactly 0 always score 0, whatever the
        // meal boost would have added.
        if("I".equals(foodCategory)){
            if(foodRelevance==0){
                score = 0;
            }
        }
        return score;
    }

    /**
     * Reads must follow the same order and types as writeToParcel. foodRelevance is read as
     * stored, not summed again from the four weights.
     */
    private void readFromParcel(Parcel parcel) {
        id = parcel.readLong();
        foodId = parcel.readLong();
        foodName = parcel.readString();
        foodCanonicalName = parcel.readString();
        foodRank = parcel.readInt();

        foodCategory = parcel.readString();

        foodRelevanceBreakfast = parcel.readDouble();
        foodRelevanceLunch = parcel.readDouble();
        foodRelevanceSnack = parcel.readDouble();
        foodRelevanceDinner = parcel.readDouble();

        foodRelevance = parcel.readDouble();

        foodCalories = parcel.readDouble();
        totalCaloriesForQuantity = parcel.readDouble();

        proteins = parcel.readDouble();
        fats = parcel.readDouble();
        carbs = parcel.readDouble();
        fibre = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the fields up to fibre, so an item rebuilt from a parcel has cholesterol,
        // sodium, saturated fats, calcium, iron and sugar at 0.
        parcel.writeLong(id);
        parcel.writeLong(foodId);
        parcel.writeString(foodName);
        parcel.writeString(foodCanonicalName);
        parcel.writeInt(foodRank);
        parcel.writeString(foodCategory);
        parcel.writeDouble(foodRelevanceBreakfast);
        parcel.writeDouble(foodRelevanceLunch);
        parcel.writeDouble(foodRelevanceSnack);
        parcel.writeDouble(foodRelevanceDinner);
        parcel.writeDouble(foodRelevance);
        parcel.writeDouble(foodCalories);
        parcel.writeDouble(totalCaloriesForQuantity);
        parcel.writeDouble(proteins);
        parcel.writeDouble(fats);
        parcel.writeDouble(carbs);
        parcel.writeDouble(fibre);
    }

    /**
     * Android uses this creator to rebuild items and arrays from a parcel; createFromParcel goes
     * through the Parcel constructor.
     */
    public static final Creator CREATOR
            = new Creator() {

        public FoodItem createFromParcel(Parcel in) {
            return new FoodItem(in);
        }

        public FoodItem[] newArray(int size) {
            return new FoodItem[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Compares only foodId. Row id, name and nutrients do not count, so the same food loaded
        // twice is one element in a set.
        if (!(obj instanceof FoodItem)) {
            return false;
        }
        return foodId == ((FoodItem)obj).foodId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit foodId into 32 bits the same way Long.hashCode does, so equal foodIds
        // give equal hashes. For example, foodId 5 hashes to 5.
        return (int) (getFoodId() ^ (getFoodId() >>> 32));
    }

    @Override
    public String toString() {
        // Uses the device locale, so the %f values may print with a comma as the decimal
        // separator.
        return String.format(Locale.getDefault(), " FoodItem object with row id: %d food id: %d food name: %s " +
                "food canonical name: %s food rank: %d food_category: %s " +
                "food_relevance_breakfast: %f  food_relevance_lunch: %f " +
                "food_relevance_snack: %f food_relevance_dinner: %f " +
                "calories: %f",
                getId(), getFoodId(), getFoodName(),
                getFoodCanonicalName(), getFoodRank(),
                getFoodCategory(), getFoodRelevanceBreakfast(),
                getFoodRelevanceLunch(), getFoodRelevanceSnack(),
                getFoodRelevanceDinner(), getFoodCalories());
    }

    public String getFoodImageUrl() {
        // The image URL depends only on foodId and is built by FoodLogUtils.
        return FoodLogUtils.getFoodImageHashedBaseUrl(getFoodId());
    }
}
