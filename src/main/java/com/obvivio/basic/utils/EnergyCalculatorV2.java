/*
 * Estimates calories from a burn rate for the workout's level and a time built from repetitions or
 * from duration. Any exception is logged and reported, and 0 is returned.
 */
package com.obvivio.basic.utils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.WorkoutLog;

public class EnergyCalculatorV2 extends BaseWorkoutEnergyCalculator{
    @Override
    public double getEnergy(WorkoutLog workoutLog) {
        try {
            double burntCaloriesPerMin = WorkoutUtils.getCaloriesBurnByBodyWeight(workoutLog.workout.level);

            int reps = workoutLog.reps;
            // Zero reps and zero duration both count as 1, so the time is never 0.
            if(reps == 0) reps = 1;
            int duration = workoutLog.duration != 0 ? workoutLog.duration : 1;

            // With repsFlag set, the time is reps times timePerRep, using 3 when timePerRep is 0;
            // otherwise it is the duration.
            double workoutTime = workoutLog.workout.repsFlag != 0 ? (reps*(workoutLog.workout.timePerRep != 0 ? workoutLog.workout.timePerRep : 3)) : duration;

            // Example: repsFlag set, 10 reps, timePerRep 0 and a rate of 6 give 10 × 3 × 6 / 60 =
            // 3.
            return (workoutTime*burntCaloriesPerMin) / 60;
        } catch (Exception e) {
            CrashReporter.logException(e);
            EventLogger.logEventWithParam("CalorieCalcException", "status", e.getMessage());
            return 0;
        }
    }

    @Override
    public UtilityConstants.WorkoutType getType() {
        return UtilityConstants.WorkoutType.V2;
    }
}
