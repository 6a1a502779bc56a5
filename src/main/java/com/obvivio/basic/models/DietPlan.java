/*
 * Models a diet plan whose shared fields (id, expert, time, validity and days of week) live in
 * NewMyPlan and are reached through its setters and getters, while the advice groups are held
 * here. It moves between Android components as a Parcelable. writeToParcel writes six values in a
 * fixed order, and the Parcel constructor hands the parcel to readFromParcel, which must read them
 * back in exactly that order. Gson can fill the advice from a JSON key named Advice.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.obvivio.basic.utils.ObjectivesUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DietPlan extends NewMyPlan implements Parcelable {
    public static final String DEBUG_TAG = "DietPlan";
    /**
     * getPlanType returns this constant, which marks the object as a diet plan among the NewMyPlan
     * kinds.
     */
    public static final ObjectivesUtils.MyPlanType MY_PLAN_TYPE = ObjectivesUtils.MyPlanType.Diet;
    public static final Creator CREATOR =
            new Creator() {
                public DietPlan createFromParcel(Parcel in) {
                    return new DietPlan(in);
                }

                public DietPlan[] newArray(int size) {
                    return new DietPlan[size];
                }
            };
    /**
     * A list of advice lists: each inner list is kept as one unit, and the outer list keeps those
     * units in order.
     */
    @SerializedName("Advice")
    private List<List<DietPlanAdvice>> advicesList;

    /**
     * The read order is id, expert, validity, time, days, then advice. Validity and time are both
     * ints, so swapping them here or in writeToParcel alone would silently exchange their values.
     */
    private void readFromParcel(Parcel in) {
        setId(in.readLong());
        setExpert(in.readString());
        setValidityInMin(in.readInt());
        setTimeInMin(in.readInt());

        ArrayList<String> daysList = new ArrayList<>();
        in.readStringList(daysList);
        setDaysOfWeek(daysList);

        // A fresh list is created because readList appends what it reads into the list it is
        // given.
        advicesList = new ArrayList<>();
        Type chartPoints = new TypeToken<List<DietPlanAdvice>>() {
        }.getType();
        in.readList(advicesList, chartPoints.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<List<DietPlanAdvice>> getAdvicesList() {
        return advicesList;
    }

    @Override
    public ObjectivesUtils.MyPlanType getPlanType() {
        return MY_PLAN_TYPE;
    }

    @Override
    public String toString() {
        // Locale.US makes the %d values print as ASCII digits whatever the device locale.
        return String.format(Locale.US,
                "::Diet Plan::id::%d::expert::%s::time::" +
                        "%d::validity::%d::daysOfWeek::%s::food-advice-list::%s", getId(), getExpert(),
                getTimeInMin(), getValidityInMin(), getDaysOfWeek(), advicesList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getExpert());
        dest.writeInt(getValidityInMin());
        dest.writeInt(getTimeInMin());
        dest.writeStringList(getDaysOfWeek());
        dest.writeList(advicesList);
    }

    public DietPlan(Parcel in) {
        readFromParcel(in);
    }

    public DietPlan() {
    }
}
