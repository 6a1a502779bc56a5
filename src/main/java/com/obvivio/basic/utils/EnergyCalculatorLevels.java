/*
 * Estimates calories from the workout's fixed MET value and the logged duration in minutes,
 * passing the profile's resting rate from computeRMR to computeKcal. Any exception is logged and
 * reported as an event, and 0 is returned.
 */
package com.obvivio.basic.utils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.WorkoutLog;

public class EnergyCalculatorLevels extends BaseWorkoutEnergyCalculator {

    @Override
    public double getEnergy(WorkoutLog workoutLog) {
        try {
            double durationInMins = workoutLog.duration;
            double mets = workoutLog.workout.met;
            return computeKcal(computeRMR(ObvivioApp.getInstance().getProfile()), mets, durationInMins);
        } catch (Exception e) {
            CrashReporter.logException(e);
            EventLogger.logEventWithParam("CalorieCalcException", "status", e.getMessage());
            return 0;
        }
    }

    @Override
    public UtilityConstants.WorkoutType getType() {
        return UtilityConstants.WorkoutType.LEVELS;
    }
}
