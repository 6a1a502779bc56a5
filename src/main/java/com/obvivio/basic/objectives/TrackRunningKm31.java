/*
 * Objective 31 is achieved when the running distance logged on the calendar's day, in kilometres,
 * reaches the distance in a JSON configuration such as {"distance": 5.0}.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.basic.utils.WorkoutLogUtils;

import java.util.Calendar;

public class TrackRunningKm31 extends ObjectiveRule {
    @Override
    public int getId() {
        return 31;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            return false;
        }

        RunningDistanceConfig runningDistanceConfig = BaseGsonSingleton.getGson()
                .fromJson(configuration, RunningDistanceConfig.class);

        double runningDistance = WorkoutLogUtils.getRunningLoggedInKm(calendar);
        // Zero logged distance never counts, whatever the target; 5.0 km against a target of 5.0
        // passes, while 4.9 does not.
        return runningDistance != 0.0 && runningDistance >= runningDistanceConfig.getDistance();
    }

    public class RunningDistanceConfig {
        @SerializedName("distance")
        private double distance;

        public double getDistance() {
            return distance;
        }
    }
}
