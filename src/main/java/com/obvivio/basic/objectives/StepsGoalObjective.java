/*
 * Passes when the profile's step count for the day reaches the locally stored steps goal. The
 * config is ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.LocalUtils;

import profile.ProfileInfo;
import profile.ProfileUtils2;

import java.util.Calendar;

/**
 * Rule 5 objective regarding steps goal
 */
public class StepsGoalObjective extends Objective {

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        ProfileInfo profileInfo = ProfileUtils2.getProfileInfo(ObvivioApp.getInstance());
        // Without profile info, the rule fails.
        if(profileInfo == null) {
            return false;
        }

        int steps = profileInfo.getStepsCount(cal);
        int stepGoal = LocalUtils.getInstance().getStepsCountGoal();

        // Zero steps never pass, even with a goal of 0. For example, a goal of 8000 passes at
        // exactly 8000 steps.
        return steps != 0 && steps >= stepGoal;
    }

}
