/*
 * Holds one serving measure of a food: its name, weight, volume, rank and an optional common name,
 * keyed by a row id and a food id. Instances come from JSON through fromJson, from the full
 * constructor, or back from a Parcel, and getEnglishName picks the label to show. writeToParcel
 * and readFromParcel must move the seven fields in the same order, because a Parcel is read back
 * by position.
 */
package com.obvivio.food_track.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;

import app.extensions.StringCaseExtKtKt;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class for the "Food Measure Weight" model
 */
public class FoodMeasureWeight implements Parcelable {

    /**
     * Id the measure arrived with as "id"; getRowId and getMeasureId both return this same value.
     */
    private long rowId;
    private long foodId;
    /**
     * Measure name of the food item
     */
    private String measureName;
    /**
     * Weight of the food item for this measure
     */
    private double measureWeight;
    /**
     * Volume of the food item for this measure
     */
    private double measureVolume;
    /**
     * Ordering rank; fromJson sets 0 when measure_rank is absent or not an int.
     */
    private int measureRank;

    /**
     * Common measure name, preferred over the measure name when not empty
     */
    private String commonMeasureName;


    /**
     * Leaves every field at its default (0, 0.0 or null) for filling through setters;
     * commonMeasureName has no setter, so it stays null on this path.
     */
    public FoodMeasureWeight() {
    }

    /**
     * Parses a measure from JSON. Returns null if a required field is missing.
     */
    public static FoodMeasureWeight fromJson(JSONObject jsonObject) {

        // Stays null if any required read below throws, so callers must null-check the result.
        FoodMeasureWeight measureWeight = null;
        // The five required keys are id, food_id, measure_name, measure_weight and measure_volume;
        // a missing or non-convertible value for any of them throws JSONException, which the outer
        // catch handles.
        try {

            long rowId = jsonObject.getLong("id");
            long foodId = jsonObject.getLong("food_id");
            String measureName = jsonObject.getString("measure_name");
            double measureWeightVal = jsonObject.getDouble("measure_weight");
            double measureVolume = jsonObject.getDouble("measure_volume");
            int rank = 0;
            try {
                rank = jsonObject.getInt("measure_rank");
            } catch (JSONException e) {
                // measure_rank is optional, keep going with the default rank of 0
            }

            // JSON supplies no common measure name, so it is null here and getEnglishName falls
            // back to measureName.
            measureWeight = new FoodMeasureWeight(rowId, foodId, measureName, measureWeightVal, measureVolume, rank, null);
        } catch (JSONException e) {
            // The error is logged and swallowed, and the method then returns null.
            AppLogger.logStackTrace(e);
        }
        return measureWeight;
    }

    @NonNull
    public String getEnglishName() {
        // Null is mapped to an empty string before toLowerEnglish is applied, so the result is
        // never null.
        String commonUnitEn = commonMeasureName == null ? "" : StringCaseExtKtKt.toLowerEnglish(commonMeasureName);
        String unitEn = measureName == null ? "" : StringCaseExtKtKt.toLowerEnglish(measureName);

        // The common name wins when non-empty: with commonMeasureName null or "" and measureName
        // "Cup", the result is "Cup" passed through toLowerEnglish; if both names are null, it is
        // the empty string.
        return TextUtils.isEmpty(commonUnitEn) ? unitEn : commonUnitEn;
    }

    @Nullable
    public String getCommonMeasureName() {
        return commonMeasureName;
    }

    public long getFoodId() {
        return foodId;
    }

    public long getRowId() {
        return rowId;
    }

    /**
     * The measure's id (the "id" it came with), which the snap picker's result names the measure
     * by.
     */
    public long getMeasureId() {
        return rowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMeasureName() {
        return measureName;
    }

    public int getMeasureRank() {
        return measureRank;
    }

    public double getMeasureVolume() {
        return measureVolume;
    }

    public double getMeasureWeight() {
        return measureWeight;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }

    public void setMeasureRank(int measureRank) {
        this.measureRank = measureRank;
    }

    public void setMeasureVolume(double measureVolume) {
        this.measureVolume = measureVolume;
    }

    public void setMeasureWeight(double measureWeight) {
        this.measureWeight = measureWeight;
    }

    @NonNull
    @Override
    public String toString() {
        // Formats with the default locale, so %f output such as 12.500000 may use a comma as the
        // decimal separator in some locales; null names print as "null".
        return String.format(
                Locale.getDefault(),
                " FoodMeasureWeight object with row id: %d, food id: %d, food measure: %s, measure weight: %f, measure volume: %f, measure rank: %d, common measure name: %s",
                getRowId(), getFoodId(), getMeasureName(), getMeasureWeight(), getMeasureVolume(), getMeasureRank(), getCommonMeasureName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: readFromParcel reads the same seven values in exactly
        // this order, so a new field must go at the same position in both methods.
        dest.writeLong(rowId);
        dest.writeLong(foodId);
        dest.writeString(measureName);
        dest.writeDouble(measureWeight);
        dest.writeDouble(measureVolume);
        dest.writeInt(measureRank);
        dest.writeString(commonMeasureName);
    }

    private void readFromParcel(Parcel in) {
        rowId = in.readLong();
        foodId = in.readLong();
        measureName = in.readString();
        measureWeight = in.readDouble();
        measureVolume = in.readDouble();
        measureRank = in.readInt();
        commonMeasureName = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public FoodMeasureWeight createFromParcel(Parcel in) {
            return new FoodMeasureWeight(in);
        }

        public FoodMeasureWeight[] newArray(int size) {
            return new FoodMeasureWeight[size];
        }
    };

    /**
     * Stores all seven values as given, with no validation; commonMeasureName may be null.
     */
    public FoodMeasureWeight(long rowId, long foodId, String measureName,
                             double measureWeight, double measureVolume, int measureRank, String commonMeasureName) {
        this.rowId = rowId;
        this.foodId = foodId;
        this.measureName = measureName;
        this.measureWeight = measureWeight;
        this.measureVolume = measureVolume;
        this.measureRank = measureRank;
        this.commonMeasureName = commonMeasureName;
    }

    public FoodMeasureWeight(Parcel in) {
        readFromParcel(in);
    }
}
