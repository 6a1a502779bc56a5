/*
 * Holds one food log from an analysis: name, quantity, weight, an overall delta score, and
 * per-category float arrays for grams, removed score, percentage RDA and delta score. Instances
 * are built from JSON or rebuilt from a Parcel. They sort through compareScores, whose mode and
 * category come from two static fields shared by every instance. Callers set sortByOverallDelta
 * and compareIndex before sorting, and changing them between sorts changes the order.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for jarvis food log.
 */
public class JarvisFoodLog implements Parcelable, Comparable {
    /**
     * True compares totalDeltaScore; false compares deltaScore at compareIndex. Because the field
     * is static, one setting applies to every comparison in the process.
     */
    public static boolean sortByOverallDelta = true;
    /**
     * Index into each log's deltaScore array, used by per-category sorting and by toString; it
     * must be below the length of every array compared.
     */
    public static int compareIndex = 0;
    public long foodId;
    public String foodName;
    public String mealType;
    public double quantity;
    public double weight;
    public double totalDeltaScore;
    public float[] grams, remScore, percRDA, deltaScore;


    @Override
    public int compareTo(Object another) {
        return compareScores((JarvisFoodLog) another);
    }

    /**
     * mealType is not read here, so it stays null unless assigned later; a JSONException leaves
     * the failing field and every field after it at its default.
     */
    public JarvisFoodLog(JSONObject foodLogJson) {
        try {
            foodName = foodLogJson.getString("Name");
            quantity = foodLogJson.getDouble("Quantity");
            weight = foodLogJson.getDouble("Weight");
            totalDeltaScore = foodLogJson.getDouble("TotalDeltaScore");

            JSONArray array = foodLogJson.getJSONArray("Grams");
            grams = JsonUtils.toFloatArray(array);
            array = foodLogJson.getJSONArray("RemovedScore");
            remScore = JsonUtils.toFloatArray(array);
            array = foodLogJson.getJSONArray("PercentageRDA");
            percRDA = JsonUtils.toFloatArray(array);
            array = foodLogJson.getJSONArray("DeltaScore");
            deltaScore = JsonUtils.toFloatArray(array);

            foodId = JsonUtils.getLong(foodLogJson, "FoodId");

        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Returns 1, 0 or -1 rather than a difference, giving ascending order: totalDeltaScore 2.5
     * against 1.0 returns 1, so the 1.0 log sorts first.
     */
    public int compareScores(JarvisFoodLog another) {
        int retValue = 0;
        if (JarvisFoodLog.sortByOverallDelta) {
            if (totalDeltaScore > another.totalDeltaScore) {
                retValue = 1;
            } else if (totalDeltaScore == another.totalDeltaScore) {
                retValue = 0;
            } else {
                retValue = -1;
            }
        } else {
            if (deltaScore[compareIndex] > another.deltaScore[compareIndex]) {
                retValue = 1;
            } else if (deltaScore[compareIndex] == another.deltaScore[compareIndex]) {
                retValue = 0;
            } else {
                retValue = -1;
            }
        }
        return retValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * deltaScore is written before grams, remScore and percRDA, and foodId last; the Parcel
     * constructor reads them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(foodName);
        dest.writeString(mealType);
        dest.writeDouble(quantity);
        dest.writeDouble(weight);
        dest.writeDouble(totalDeltaScore);
        dest.writeFloatArray(deltaScore);
        dest.writeFloatArray(grams);
        dest.writeFloatArray(remScore);
        dest.writeFloatArray(percRDA);
        dest.writeLong(foodId);
    }

    private JarvisFoodLog(Parcel in) {
        foodName = in.readString();
        mealType = in.readString();
        quantity = in.readDouble();
        weight = in.readDouble();
        totalDeltaScore = in.readDouble();
        deltaScore = in.createFloatArray();
        grams = in.createFloatArray();
        remScore = in.createFloatArray();
        percRDA = in.createFloatArray();
        foodId = in.readLong();
    }

    public static final Parcelable.Creator<JarvisFoodLog> CREATOR = new Parcelable.Creator<JarvisFoodLog>() {
        @Override
        public JarvisFoodLog createFromParcel(Parcel in) {
            return new JarvisFoodLog(in);
        }

        @Override
        public JarvisFoodLog[] newArray(int size) {
            return new JarvisFoodLog[size];
        }
    };

    /**
     * Reads deltaScore[compareIndex], so deltaScore must be set and long enough.
     */
    @Override
    public String toString() {
        return foodName + " | " + quantity + " | " + totalDeltaScore + " | " + deltaScore[compareIndex];
    }

}
