/*
 * Mutable holder for one logged workout: the workout details plus calories burned, duration in
 * minutes and distance. Each value can be reached both as a public field and through a getter and
 * setter.
 */
package com.obvivio.basic.workouttrack;

import com.obvivio.basic.models.WorkoutDetails;

public class WorkoutLogItem {
    public WorkoutDetails workoutDetails;
    public int caloriesBurned;
    public int durationMinutes;
    /**
     * Unlike durationMinutes, no unit is fixed here; callers decide how distance is measured.
     */
    public double distance;

    public double getDistance() {
        return distance;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public WorkoutDetails getWorkoutDetails() {
        return workoutDetails;
    }

    public int getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setWorkoutDetails(WorkoutDetails workoutDetails) {
        this.workoutDetails = workoutDetails;
    }

    public void setCaloriesBurned(int caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }
}
