/*
 * Models a weight goal that Gson fills from JSON through the SerializedName keys and that can be
 * passed around as a Serializable object. Besides plain accessors it derives one figure, a daily
 * calorie deficit. That figure comes from the gap between start and target weight and from the
 * span of the start and end dates, which durationInWeeks supplies.
 */
package com.obvivio.base.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class WeightGoal implements Serializable {

    @SerializedName("deactivate_time")
    private Date deactivateTime;
    @SerializedName("end_date")
    private Date endDate;
    @SerializedName("start_date")
    private Date startDate;
    @SerializedName("start_weight")
    private float startWeight;
    @SerializedName("target_weight")
    private float targetWeight;
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("id")
    private long id;

    /**
     * Subtracts the two dates in milliseconds and divides by 604,800,000 ms per week; the 1000.
     * literal makes this floating-point division, so 10 days gives about 1.43 instead of 1. A null
     * start or end date throws NullPointerException.
     */
    private double durationInWeeks() {
        return (getEndDate().getTime() - getStartDate().getTime()) / (1000. * 60 * 60 * 24 * 7);
    }

    public Date getDeactivateTime() {
        return deactivateTime;
    }

    public long getId() {
        return id;
    }

    /**
     * Weight gap times 1100 divided by the weeks, truncated toward zero: start 80, target 76 over
     * 4 weeks gives 4 * 1100 / 4 = 1100. With equal dates the divisor is zero, so a positive gap
     * gives Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public int calculateDailyCalorieDeficit() {
        return (int) ((getStartWeight() - getTargetWeight()) * 1100f / durationInWeeks());
    }

    public Date getStartDate() {
        return startDate;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public Date getEndDate() {
        return endDate;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints endDate under the label targetDate and omits id, isActive and deactivateTime.
        return "WeightGoal{" +
                "targetWeight=" + targetWeight +
                ", startWeight=" + startWeight +
                ", startDate=" + startDate +
                ", targetDate=" + endDate +
                '}';
    }
}
