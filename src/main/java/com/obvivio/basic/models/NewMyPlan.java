/*
 * Abstract base for a scheduled plan mapped from JSON by Gson: weekdays, a time of day and a
 * validity period as int minute counts, an expert and an id. Each concrete subclass reports its
 * kind through getPlanType and must supply the Parcelable methods, which this class does not
 * implement.
 */
package com.obvivio.basic.models;

import android.os.Parcelable;

import com.obvivio.basic.utils.ObjectivesUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class NewMyPlan implements Parcelable {
    /**
     * The JSON keys are capitalized, unlike the Java field names, so the SerializedName values
     * must match the payload exactly.
     */
    @SerializedName("DaysOfWeek")
    private List<String> daysOfWeek;
    @SerializedName("ValidityTime")
    private int validityInMin;
    @SerializedName("TimeOfDay")
    private int timeInMin;
    @SerializedName("Expert")
    private String expert;
    @SerializedName("id")
    private long id;

    public List<String> getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getExpert() {
        return expert;
    }

    public long getId() {
        return id;
    }

    public int getTimeInMin() {
        return timeInMin;
    }

    public int getValidityInMin() {
        return validityInMin;
    }

    public void setDaysOfWeek(List<String> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimeInMin(int timeInMin) {
        this.timeInMin = timeInMin;
    }

    public void setValidityInMin(int validityInMin) {
        this.validityInMin = validityInMin;
    }

    /**
     * Callers can tell plan kinds apart through this value without checking the subclass.
     */
    public abstract ObjectivesUtils.MyPlanType getPlanType();
}
