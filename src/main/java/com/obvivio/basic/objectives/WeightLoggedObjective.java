/*
 * Passes when WeightTrackerUtils reports a weight log today; neither the calendar passed in nor
 * the params are read.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;

import java.util.Calendar;

public class WeightLoggedObjective extends Objective {

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public boolean isSatisfied(Calendar calendar, String userInputParams) {
        return WeightTrackerUtils.hasLogToday();
    }
}
