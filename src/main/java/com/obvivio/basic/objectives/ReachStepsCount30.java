/*
 * Objective 30 is achieved when the day's step count reaches the target read from a JSON
 * configuration such as {"step_count": 8000}.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.Calendar;

public class ReachStepsCount30 extends ObjectiveRule {
    @Override
    public int getId() {
        return 30;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            return false;
        }

        StepCountConfig stepCountConfig = BaseGsonSingleton.getGson().fromJson(configuration, StepCountConfig.class);

        int stepsCount = WorkoutUtils.getStepsCount(calendar);
        // A day with zero steps never counts, even if the configured target is zero or missing;
        // 8000 steps against a target of 8000 does count.
        return stepsCount != 0 && stepsCount >= stepCountConfig.getStepCount();

    }

    public class StepCountConfig {
        @SerializedName("step_count")
        int stepCount;

        public int getStepCount() {
            return stepCount;
        }
    }
}
