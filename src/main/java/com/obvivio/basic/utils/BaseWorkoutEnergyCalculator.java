/*
 * Abstract base for workout energy providers that supplies a resting-rate formula from profile
 * data and a shared kcal scaling step.
 */
package com.obvivio.basic.utils;

import androidx.annotation.NonNull;

import callback.EnergyProvider;

import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.WorkoutLog;

public abstract class BaseWorkoutEnergyCalculator implements EnergyProvider {

    public static double computeRMR(Profile profile) {
        float weight = profile.getWeight();
        float height = profile.getHeight();
        int age = profile.getAgeIntWithoutDoB();
        // The comparison is case-sensitive, so any value other than exactly "male" uses the -161
        // branch; for example, 70 kg, 175 cm and age 30 give 1648.75 for "male" and 1482.75
        // otherwise.
        if (profile.getGender().equals("male")) {
            return (10 * weight) + (6.25 * height) - (5 * age) + 5;
        } else {
            return (10 * weight) + (6.25 * height) - (5 * age) - 161;
        }
    }

    public abstract UtilityConstants.WorkoutType getType();

    @Override
    public abstract double getEnergy(@NonNull WorkoutLog workoutLog);

    public double computeKcal(double factor, double duration, double interval) {
        // factor 2400, duration 1 and interval 30 give 2400/24 = 100, times 1, times 30, divided
        // by 60 = 50.
        return (((factor / 24) * duration) * interval) / 60;
    }
}
