/*
 * Maps a workout plan's quantity targets from JSON with Gson: time, reps and distance as
 * BaseQuantity values plus a level string. Gson fills the package-private fields directly, and the
 * getters and setters expose them.
 */
package com.obvivio.basic.models;

import com.obvivio.basic.constants.UtilityConstants;

import com.google.gson.annotations.SerializedName;

public class WorkoutPlanQuantity {

	UtilityConstants.WorkoutType workoutType;

    @SerializedName("time")
    BaseQuantity time;

    @SerializedName("reps")
    BaseQuantity reps;

    @SerializedName("distance")
    BaseQuantity distance;

    @SerializedName("level")
    String level;

    public BaseQuantity getDistance() {
        return distance;
    }

    public void setDistance(BaseQuantity distance) {
        this.distance = distance;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public BaseQuantity getReps() {
        return reps;
    }

    public void setReps(BaseQuantity reps) {
        this.reps = reps;
    }

    public BaseQuantity getTime() {
        return time;
    }

    public void setTime(BaseQuantity time) {
        this.time = time;
    }

    public UtilityConstants.WorkoutType getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(UtilityConstants.WorkoutType workoutType) {
        this.workoutType = workoutType;
    }
}
