/*
 * Passes when the day's step count from WorkoutUtils reaches the step_count given in the JSON
 * config.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.Calendar;

import json.GsonProvider;

public class StepsObjective extends Objective {

    @Override
    public int getId() {
        return 30;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        // A null or empty config fails before parsing.
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        StepsConfig stepsConfig =  GsonProvider.getGson().fromJson(config, StepsConfig.class);
        int steps = WorkoutUtils.getStepsCount(cal);

        // Zero steps never pass. A config without step_count leaves the field at 0, so then any
        // nonzero count passes.
        return steps != 0 && steps >= stepsConfig.getStepCount();
    }

    private class StepsConfig {
        @SerializedName("step_count")
        int stepCount;

        int getStepCount() {
            return stepCount;
        }
    }
}
