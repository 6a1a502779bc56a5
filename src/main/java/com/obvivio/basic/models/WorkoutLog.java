/*
 * Records one logged session of a Workout: its type, duration, distance, steps, speed, reps,
 * incline, calories, device and server id. An instance is built three ways: through chainable
 * setters, from an Android Parcel via CREATOR, or from a database Cursor row. readFromParcel and
 * writeToParcel must keep the same field order. The Parcel form also requires a non-null
 * workoutType, because it is written as its ordinal.
 */
package com.obvivio.basic.models;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvivio.basic.constants.UtilityConstants;

public class WorkoutLog implements Parcelable{

	private final String DEBUG_TAG = getClass().getSimpleName();

    /**
     * Fixed activity code values exposed for code that compares them against Workout.activityCode.
     */
    public static final int ACTIVITY_CODE_RUNNING = 12029;
    public static final int ACTIVITY_CODE_WALKING = 1122;
    public static final int ACTIVITY_CODE_BYCYCLING = 1010;
    public static final int ACTIVITY_CODE_TREADMILL_RUNNING = 1124;
    public static final int ACTIVITY_CODE_TREADMILL_WALKING = 1123;

	public Workout workout;
	public UtilityConstants.WorkoutType workoutType;
	public int duration;
	public int inclination;
	public double distance;
    public int steps;
	public double speed;
	public int reps;
	/**
	 * Kept private and reached only through its accessors; caloriesEnteredDirectly records whether
	 * this value was supplied rather than derived.
	 */
	private double calories;
	private boolean caloriesEnteredDirectly = false;
    private boolean isDevice;
    private String deviceName;
    private long serverId;

	public WorkoutLog() {

	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public WorkoutLog createFromParcel(Parcel in) {
			return new WorkoutLog(in);
		}

		public WorkoutLog[] newArray(int size) {
			return new WorkoutLog[size];
		}
	};

	private void readFromParcel(Parcel in) {
        workout = in.readParcelable(Workout.class.getClassLoader());
        // The int read here is the ordinal that writeToParcel stored, used as an index into the
        // type's entries. The two sides must stay paired.
        workoutType = UtilityConstants.WorkoutType.getEntries().get(in.readInt());
        speed = in.readDouble();
        duration = in.readInt();
        inclination = in.readInt();
        reps = in.readInt();
        calories = in.readDouble();
        caloriesEnteredDirectly = in.readInt() == 1;
        distance = in.readDouble();
        steps = in.readInt();
        isDevice = in.readInt() == 1;
        // DEBUG_TAG is recomputed per instance.
        deviceName = in.readString();
        serverId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(workout, flags);
        // Calling ordinal() fails with a NullPointerException if workoutType was never set.
        dest.writeInt(workoutType.ordinal());
        dest.writeDouble(speed);
        dest.writeInt(duration);
        dest.writeInt(inclination);
        dest.writeInt(reps);
        dest.writeDouble(calories);
        dest.writeInt(caloriesEnteredDirectly ? 1 : 0);
        dest.writeDouble(distance);
        dest.writeInt(steps);
        dest.writeInt(isDevice ? 1 : 0);
        dest.writeString(deviceName);
        dest.writeLong(serverId);
    }

    public WorkoutLog(Parcel in) {
		readFromParcel(in);
	}

    /**
     * Builds a log from a stored row. The columns level, category and energy must exist, since
     * getColumnIndexOrThrow throws when a name is absent. The other columns use getColumnIndex,
     * which returns -1 for a missing name. Fields such as speed, isDevice, serverId and the
     * Workout's id keep their defaults.
     */
    public WorkoutLog(Cursor cursor) {
        workout = new Workout();
        workout.name = cursor.getString(cursor.getColumnIndex("name"));
        workout.level = cursor.getString(cursor.getColumnIndexOrThrow("level"));
        workout.category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
        workoutType = UtilityConstants.getWorkoutTypeByValue(cursor.getInt(cursor.getColumnIndex("workouttype")));
        calories = cursor.getDouble(cursor.getColumnIndexOrThrow("energy"));
        // The row stores energy itself, so the calories are marked as entered directly rather than
        // computed.
        caloriesEnteredDirectly = true;
        duration = cursor.getInt(cursor.getColumnIndex("time"));
        // Distance is read as a double, so any fractional part in the column is kept.
        distance = cursor.getDouble(cursor.getColumnIndex("distance"));
        reps = cursor.getInt(cursor.getColumnIndex("reps"));
        steps = cursor.getInt(cursor.getColumnIndex("steps"));
        deviceName = cursor.getString(cursor.getColumnIndex("device"));
        inclination = cursor.getInt(cursor.getColumnIndex("incline"));
    }

	public void setWorkoutType(UtilityConstants.WorkoutType workoutType) {
		this.workoutType = workoutType;
	}

	/**
	 * Writes the speed field; the name differs from the field but the effect is the same plain
	 * assignment.
	 */
	public WorkoutLog setCustomSpeed(double customSpeed) {
		this.speed = customSpeed;
		return this;
	}

	public WorkoutLog setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public WorkoutLog setInclination(int inclination) {
		this.inclination = inclination;
		return this;
	}

	public WorkoutLog setDistance(double distance) {
		this.distance = distance;
		return this;
	}

	public WorkoutLog setCalories(double calories) {
		this.calories = calories;
		return this;
	}

	public WorkoutLog setCaloriesEnteredDirectly(boolean caloriesEnteredDirectly) {
		this.caloriesEnteredDirectly = caloriesEnteredDirectly;
		return this;
	}

	public boolean isCaloriesEnteredDirectly() {
		return caloriesEnteredDirectly;
	}

	public double getCalories() {
		return calories;
	}

	public int getSteps() {
		return steps;
	}

    public UtilityConstants.WorkoutType getWorkoutType() {
        return workoutType;
    }

    /**
     * Always returns an empty string, so logging an instance shows no field values.
     */
    @Override
	public String toString() {
        return "";
	}

    public boolean isDevice() {
        return isDevice;
    }

    public void setIsDevice(boolean device) {
        isDevice = device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
