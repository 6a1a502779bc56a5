/*
 * Parses one analysis JSON object into public fields: each entry of "foodlogs" becomes a
 * JarvisFoodLog, and per-category string and float arrays come from capitalized keys through
 * JsonUtils. The key lookups run in a fixed order inside one try, so a missing or mistyped key
 * stops parsing there. Fields set before that key keep their values and the rest stay null.
 */
package com.obvivio.basic.models;

import com.obvivio.basic.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JarvisAnalysis {
    private final String DEBUG_TAG = getClass().getSimpleName().toString();
    private static int minThreshold = 70;
    private static String categoryEnergy = "energy";
    /**
     * Holds one element per entry of the foodlogs array, in the same order.
     */
    public JarvisFoodLog[] foodLogs;
    public float[] scores;
    public float[] RDA;
    public float[] grams;
    public float[] percRDA;
    public String mealType;
    public Double totalScore;
    public String[] categories;
    public String[] originalCategories;
    public String[] status;
    public String[] colors;


    public JarvisAnalysis(JSONObject jsonObject) {
        try {
            JSONArray foodLogJSONArr = jsonObject.getJSONArray("foodlogs");
            foodLogs = new JarvisFoodLog[foodLogJSONArr.length()];

            for (int index = 0; index < foodLogJSONArr.length(); index++) {
                JSONObject foodLogJson = foodLogJSONArr.getJSONObject(index);
                foodLogs[index] = new JarvisFoodLog(foodLogJson);
            }
            // "Categories" and the keys below are capitalized while "foodlogs" is lower case; the
            // names must match exactly.
            categories = JsonUtils.toStringArray(jsonObject.getJSONArray("Categories"));
            originalCategories = JsonUtils.toStringArray(jsonObject.getJSONArray("OriginalCategories"));
            status = JsonUtils.toStringArray(jsonObject.getJSONArray("Status"));
            colors = JsonUtils.toStringArray(jsonObject.getJSONArray("Colors"));
            scores = JsonUtils.toFloatArray(jsonObject.getJSONArray("Scores"));
            RDA = JsonUtils.toFloatArray(jsonObject.getJSONArray("RDA"));
            grams = JsonUtils.toFloatArray(jsonObject.getJSONArray("Grams"));
            percRDA = JsonUtils.toFloatArray(jsonObject.getJSONArray("PercentageRDA"));
            mealType = JsonUtils.getString(jsonObject, "MealType");
            // getDouble throws when TotalScore is missing or not numeric, which leaves totalScore
            // null.
            totalScore = jsonObject.getDouble("TotalScore");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs foodLogs to be set, which happens only when the foodlogs array parsed.
     */
    public boolean hasFoodLogs() {
        return foodLogs.length > 0;
    }
}
