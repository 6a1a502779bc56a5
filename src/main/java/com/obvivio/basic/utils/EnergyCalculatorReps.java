/*
 * Estimates calories for repetition workouts by turning repetitions into a time and passing it to
 * computeKcal with the profile's resting rate and the MET value scaled by 2.2. Any exception is
 * logged and reported, and 0 is returned.
 */
package com.obvivio.basic.utils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.WorkoutLog;

public class EnergyCalculatorReps extends BaseWorkoutEnergyCalculator {

    @Override
    public double getEnergy(WorkoutLog workoutLog) {
        try {
            // Example: 12 reps at 5 per rep give 60 / 60 = 1.0.
            double workoutTime = (double) (workoutLog.reps * workoutLog.workout.timePerRep) / 60;
            double mets = workoutLog.workout.met;
            return computeKcal(computeRMR(ObvivioApp.getInstance().getProfile()), mets * 2.2, workoutTime);
        } catch (Exception e) {
            CrashReporter.logException(e);
            EventLogger.logEventWithParam("CalorieCalcException", "status", e.getMessage());
            return 0;
        }
    }

    @Override
    public UtilityConstants.WorkoutType getType() {
        return UtilityConstants.WorkoutType.REPS;
    }
}
