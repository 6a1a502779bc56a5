/*
 * Parcelable model of one measure for a food, with a row id, food id, measure name, weight, volume
 * and rank. Instances come from the full constructor, from a Parcel, or from a JSON object through
 * getInstanceFromDBUpdateObject. That factory returns null rather than throwing when required data
 * is missing. isEmpty treats an object whose numeric fields are all zero as having no data.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodMeasureWeight implements Parcelable {
	private static final String KEY_ID = "id";
	private static final String KEY_FOOD_ID = "food_id";
	private static final String KEY_MEASURE_NAME = "measure_name";
	private static final String KEY_MEASURE_WEIGHT = "measure_weight";
	private static final String KEY_MEASURE_VOLUME = "measure_volume";
	/**
	 * This key is read with a fallback to 0, while the other keys are required.
	 */
	private static final String KEY_MEASURE_RANK = "measure_rank";

	private long id;
	private int foodId;
	private String measureName;
	private double measureWeight;
	private double measureVolume;
	private int measureRank;

	public FoodMeasureWeight() {
	}

	public FoodMeasureWeight(long id, int foodId, String measureName, double measureWeight, double measureVolume, int measureRank) {
		this.id = id;
		this.foodId = foodId;
		this.measureName = measureName;
		this.measureWeight = measureWeight;
		this.measureVolume = measureVolume;
		this.measureRank = measureRank;
	}

	public FoodMeasureWeight(Parcel in) {
		readFromParcel(in);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getFoodId() {
		return foodId;
	}

	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}

	public String getMeasureName() {
		return measureName;
	}

	public void setMeasureName(String measureName) {
		this.measureName = measureName;
	}

	public double getMeasureWeight() {
		return measureWeight;
	}

	public void setMeasureWeight(double measureWeight) {
		this.measureWeight = measureWeight;
	}

	public double getMeasureVolume() {
		return measureVolume;
	}

	public void setMeasureVolume(double measureVolume) {
		this.measureVolume = measureVolume;
	}

	public int getMeasureRank() {
		return measureRank;
	}

	public void setMeasureRank(int measureRank) {
		this.measureRank = measureRank;
	}

	@Override
	public String toString() {
		// Uses the device locale, so the decimal separator in the %f values can differ between
		// devices. %f prints six decimals, so a weight of 12.5 shows as 12.500000, and rank is not
		// included.
		return String.format(Locale.getDefault(), " FoodMeasureWeight object with row id: %d food id: %d food measure: %s measure weight: %f measure volume: %f", getId(), getFoodId(),
				getMeasureName(), getMeasureWeight(), getMeasureVolume());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * readFromParcel reads in this same order, so both methods must change together.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(foodId);
		dest.writeString(measureName);
		dest.writeDouble(measureWeight);
		dest.writeDouble(measureVolume);
	}

	private void readFromParcel(Parcel in) {
		id = in.readLong();
		foodId = in.readInt();
		measureName = in.readString();
		measureWeight = in.readDouble();
		measureVolume = in.readDouble();
	}

	public static final Creator CREATOR = new Creator() {
		public FoodMeasureWeight createFromParcel(Parcel in) {
			return new FoodMeasureWeight(in);
		}

		public FoodMeasureWeight[] newArray(int size) {
			return new FoodMeasureWeight[size];
		}
	};

	/**
	 * Any missing or mistyped required key makes the outer catch print the stack trace and the
	 * method return null, so callers must check for null. Example: an object lacking
	 * measure_volume yields null, while one lacking only measure_rank yields an instance with rank
	 * 0.
	 */
	public static FoodMeasureWeight getInstanceFromDBUpdateObject(JSONObject foodMeasure) {
		FoodMeasureWeight foodMeasureWeight = null;
		try {
			long id = foodMeasure.getLong(KEY_ID);
			int foodId = foodMeasure.getInt(KEY_FOOD_ID);
			String measureName = foodMeasure.getString(KEY_MEASURE_NAME);
			double weight = foodMeasure.getDouble(KEY_MEASURE_WEIGHT);
			double volume = foodMeasure.getDouble(KEY_MEASURE_VOLUME);
			int measureRank = 0;
			// A nested try so that a missing rank does not abandon the whole object.
			try {
				measureRank = foodMeasure.getInt(KEY_MEASURE_RANK);
			} catch (JSONException e) {
				// Measure rank is optional; it stays 0 when missing
			}

			foodMeasureWeight = new FoodMeasureWeight(id, foodId, measureName, weight, volume, measureRank);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return foodMeasureWeight;
	}

	public boolean isEmpty() {
		// measureName is ignored, so an object with only a name set still counts as empty, and a
		// default-constructed instance is empty.
		return id == 0 && foodId == 0 && measureWeight == 0 && measureVolume == 0 && measureRank == 0;
	}
}
