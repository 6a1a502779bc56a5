/*
 * Pairs the number of days since a workout was last logged with that logged entry.
 */
package com.obvivio.basic.models;

public class WorkoutRecommendation {
    public int daysSinceLastLogged;
    public WorkoutLog lastLoggedWorkout;

    public WorkoutRecommendation(int daysSinceLastLogged, WorkoutLog lastLoggedWorkout) {
        this.daysSinceLastLogged = daysSinceLastLogged;
        this.lastLoggedWorkout = lastLoggedWorkout;
    }
}
