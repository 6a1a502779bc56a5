/*
 * Holds a fixed list of 30 exercise names.
 */
package com.obvivio.basic.constants;

public class WorkoutConstants {

    /**
     * The entries are unsorted and mix capitalisation, and a few are device or intensity words
     * rather than activities, so any text lookup must handle case itself.
     */
    public static final String[] EXERCISE_NAMES = {
            "Walking", "fitbit tracker", "Running", "Walking - Treadmill",
            "Running - Treadmill", "Health Club (gym activities done on machines)",
            "Cycling", "Surya Namaskar (Yoga)", "Climbing Stairs",
            "Situps/Crunches", "Cooking", "Household Tasks", "Water walking",
            "moderate", "Bicycling", "Rope Skipping", "Cross Trainer", "Push Ups",
            "Stretching", "Jogging", "Home exercise", "Aerobics", "Cleaning (House)",
            "Jumping Jacks", "Stationary Bike", "Plank", "Abs Crunch",
            "Chest workout with weights", "Elliptical Trainer", "Kapalbharti yoga"
    };
}
