package com.obvivio.basic.models;

import java.util.TreeMap;

/**
 * Holds steps, calorie and distance values keyed by date.
 */
public class StepsCalorieDistanceData {

    /**
     * Maximum steps value.
     */
    public int maxStepsValue;

    /**
     * Date step map.
     */
    public TreeMap<String, Integer> dateStepMap;

    /**
     * Date calorie map.
     */
    public TreeMap<String, Double> dateCalorieMap;

    /**
     * Date distance map.
     */
    public TreeMap<String, Double> dateDistanceMap;

    /**
     * Initialize corresponding fields.
     *
     * @param maxStepsValue  the maximum steps value.
     * @param dateStepMap    the date step map.
     * @param dateCalorieMap the date calorie map.
     * @param dateDistanceMap the date distance map.
     */
    public StepsCalorieDistanceData(int maxStepsValue, TreeMap<String, Integer> dateStepMap, TreeMap<String, Double> dateCalorieMap, TreeMap<String, Double> dateDistanceMap) {
        // The maps are stored by reference, not copied, so later changes by the caller show
        // through here. TreeMap keeps the date keys sorted in their string order.
        this.maxStepsValue = maxStepsValue;
        this.dateStepMap = dateStepMap;
        this.dateCalorieMap = dateCalorieMap;
        this.dateDistanceMap = dateDistanceMap;
    }
}
