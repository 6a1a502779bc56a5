/*
 * Passes when the kilometres of running logged for the calendar's day reach the distance in the
 * JSON params.
 */
package com.obvivio.basic.objectives;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.obvivio.basic.utils.WorkoutLogUtils;

import java.util.Calendar;

import json.GsonProvider;

public class RunningDistanceObjective extends Objective {

    @Override
    public int getId() {
        return 31;
    }

    @Override
    public boolean isSatisfied(Calendar calendar, String userInputParams) {
        if (TextUtils.isEmpty(userInputParams)) {
            return false;
        }

        RunningDistanceParams distanceParams = GsonProvider.getGson().fromJson(userInputParams, RunningDistanceParams.class);

        double runningDistance = WorkoutLogUtils.getRunningLoggedInKm(calendar);
        // A day with nothing logged does not pass, even when the target is 0 or missing (Gson
        // leaves it 0). 5.2 km logged against a 5 km target passes.
        return runningDistance != 0 && runningDistance >= distanceParams.getDistance();
    }

    private class RunningDistanceParams {
        @SerializedName("distance")
        private double distance;

        public double getDistance() {
            return distance;
        }
    }

}
