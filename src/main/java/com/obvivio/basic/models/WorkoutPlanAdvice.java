/*
 * Describes one recommended workout: an id kept as a string, a name, a numeric type and a quantity
 * object, all mapped by Gson from snake_case JSON keys. The id getter turns the stored string into
 * a long when it is asked for. Parcel support comes from a CREATOR that builds instances through
 * the Parcel constructor.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.ObvivioUtils;

public class WorkoutPlanAdvice implements Parcelable {
    public static final String DEBUG_TAG = "WorkoutPlanAdvice";

    @SerializedName("workout_id")
    private String workoutId;
    @SerializedName("workout_name")
    private String workoutName;
    @SerializedName("workout_type")
    private int workoutType;
    /**
     * Unlike the other fields this one has package access, so code in the same package can set it
     * directly.
     */
    @SerializedName("quantity")
    WorkoutPlanQuantity planQuantity;

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    /**
     * Converts the stored string on each call. An id that ObvivioUtils.isEmpty reports as empty
     * gives -1, "42" gives 42L, and text that is not a number makes Long.parseLong throw
     * NumberFormatException.
     */
    public long getWorkoutId() {
        if (ObvivioUtils.isEmpty(workoutId)) {
            return -1;
        }
        return Long.parseLong(workoutId);
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(int workoutType) {
        this.workoutType = workoutType;
    }

    public WorkoutPlanQuantity getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(WorkoutPlanQuantity planQuantity) {
        this.planQuantity = planQuantity;
    }

    /**
     * Android calls this CREATOR to rebuild instances, and each one goes through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public WorkoutPlanAdvice createFromParcel(Parcel source) {
            return new WorkoutPlanAdvice(source);
        }

        @Override
        public WorkoutPlanAdvice[] newArray(int size) {
            return new WorkoutPlanAdvice[size];
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public WorkoutPlanAdvice()
    {

    }

    public WorkoutPlanAdvice(String text, boolean flag)
    {

    }

    public WorkoutPlanAdvice(Parcel in)
    {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in)
    {

    }
}
