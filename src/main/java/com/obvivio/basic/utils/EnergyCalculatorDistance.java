/*
 * Estimates calories burnt for a distance-based workout and picks the formula by the workout's
 * activity code. Code 1010 derives speed from distance and duration for the bicycling formula.
 * Codes 1122 and 12029 use the logged speed with no incline, while 1123 and 1124 pass the logged
 * inclination and write back a derived distance. Any other code turns speed into a MET value with
 * the workout's cubic polynomial and uses the base class's computeKcal and computeRMR. Any
 * exception is logged and reported as an event, and 0 is returned.
 */
package com.obvivio.basic.utils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutLog;

public class EnergyCalculatorDistance extends BaseWorkoutEnergyCalculator {

    @Override
    public double getEnergy(WorkoutLog workoutLog) {
        try {
            Workout workout = workoutLog.workout;
            int activityCode = (int) workout.activityCode;
            double mets = workout.met;
            Profile profile = ObvivioApp.getInstance().getProfile();
            double distance = workoutLog.distance;
            int duration = workoutLog.duration;
            double valueToBeReturned;

            switch (activityCode) {

                case 1010:
                    // Speed is distance per hour: 10 over 30 minutes gives 10 / 0.5 = 20.
                    valueToBeReturned = WorkoutUtils.getBicyclingCaloriesBurnt(
                            distance / ((double) duration / 60),
                            profile.getWeight(),
                            duration
                    );
                    break;

                case 1122:
                case 12029:
                    valueToBeReturned = WorkoutUtils.getRunningWalkingCaloriesBurnt(
                            workoutLog.speed,
                            profile.getWeight(),
                            duration,
                            0
                    );
                    break;

                case 1123:
                case 1124:
                    // Distance is derived from speed and duration
                    workoutLog.distance = (double) duration / 60 * workoutLog.speed;
                    valueToBeReturned = WorkoutUtils.getRunningWalkingCaloriesBurnt(
                            workoutLog.speed,
                            profile.getWeight(),
                            duration,
                            workoutLog.inclination
                    );
                    break;

                default: {
                    double speed = distance / ((double) duration / 60);
                    // The polynomial is evaluated at the per-hour speed, so distance 5 in 30
                    // minutes evaluates it at 10.
                    double metsFromSpeed = workoutLog.workout.cubicCoeff * Math.pow(speed, 3) +
                            workoutLog.workout.squareCoeff * Math.pow(speed, 2) +
                            workoutLog.workout.linearCoeff * (speed) + workoutLog.workout.constant;
                    valueToBeReturned = computeKcal(computeRMR(profile), metsFromSpeed, duration);
                }
            }

            return valueToBeReturned;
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
