/*
 * A workout-type plan built on NewMyPlan's shared fields, with an added list of lists of advice
 * entries mapped from the JSON key "Advice". writeToParcel writes the inherited id, expert,
 * validity, time and days of week, then the advice list. readFromParcel reads them back in that
 * same order through the inherited setters, so the two methods must stay in step. getPlanType
 * reports the Workout plan type.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.obvivio.basic.utils.ObjectivesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkoutPlan extends NewMyPlan implements Parcelable {


    public static final String DEBUG_TAG = "WorkoutPlan";

    public static final Creator CREATOR = new Creator() {

        @Override
        public WorkoutPlan createFromParcel(Parcel source) {
            return new WorkoutPlan(source);
        }

        @Override
        public WorkoutPlan[] newArray(int size) {
            return new WorkoutPlan[size];
        }

    };

    /**
     * getPlanType returns this constant, which tags every instance as a Workout plan.
     */
    public static final ObjectivesUtils.MyPlanType MY_PLAN_TYPE = ObjectivesUtils.MyPlanType.Workout;

    @SerializedName("Advice")
    private List<List<WorkoutPlanAdvice>> advicesList;

    public List<List<WorkoutPlanAdvice>> getAdvicesList()
    {
        return advicesList;
    }

    public void setAdvicesList(List<List<WorkoutPlanAdvice>> advicesList)
    {
        this.advicesList = advicesList;
    }

    public WorkoutPlan()
    {

    }

    public WorkoutPlan(Parcel source)
    {
        readFromParcel(source);
    }

    @Override
    public ObjectivesUtils.MyPlanType getPlanType() {
        return MY_PLAN_TYPE;
    }

    private void readFromParcel(Parcel in)
    {

        // Field order here must match writeToParcel: a long, a string, validity as an int, time as
        // an int, then the two lists.
        this.setId(in.readLong());

        this.setExpert(in.readString());

        this.setValidityInMin(in.readInt());

        this.setTimeInMin(in.readInt());

        // Days of the week are read into a new list and handed to the inherited setter.
        ArrayList<String> arrayList = new ArrayList<>();
        in.readList(arrayList, String.class.getClassLoader());
        this.setDaysOfWeek(arrayList);

        // A fresh outer list is created before reading, so advicesList is non-null after
        // unparcelling.
        this.advicesList = new ArrayList<List<WorkoutPlanAdvice>>();
        Type type = new TypeToken<List<WorkoutPlanAdvice>>() {
        }.getType();
        in.readList(this.advicesList, type.getClass().getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getId());
        dest.writeString(this.getExpert());
        dest.writeInt(this.getValidityInMin());
        dest.writeInt(this.getTimeInMin());
        dest.writeList(this.getDaysOfWeek());
        dest.writeList(this.advicesList);
    }

    @Override
    public String toString()
    {
        // Locale.US makes the %d values print with the same digits on any device locale. Time is
        // printed before validity here, which is the reverse of their parcel order.
        return String.format(Locale.US, "::Diet Plan::id::%d::expert::%s::time::%d::validity::%d::daysOfWeek::%s::food-advice-list::%s",
                getId(), getExpert(), getTimeInMin(), getValidityInMin(), getDaysOfWeek(),
                advicesList);
    }

}
