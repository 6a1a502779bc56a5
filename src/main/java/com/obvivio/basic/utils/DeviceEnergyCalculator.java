/*
 * Treats a device-recorded workout's energy as the calories already stored on its log, with no
 * formula applied, and reports its type as DEVICE.
 */
package com.obvivio.basic.utils;

import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.WorkoutLog;

public class DeviceEnergyCalculator extends BaseWorkoutEnergyCalculator {

    @Override
    public double getEnergy(WorkoutLog workoutLog) {
        return workoutLog.getCalories();
    }

    @Override
    public UtilityConstants.WorkoutType getType() {
        return UtilityConstants.WorkoutType.DEVICE;
    }

}
