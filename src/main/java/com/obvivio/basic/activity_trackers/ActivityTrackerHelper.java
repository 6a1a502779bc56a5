/*
 * Translates the tracker value stored in LocalUtils into a StepsTracker, and can reset that value
 * to none.
 */
package com.obvivio.basic.activity_trackers;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.obvivio.basic.activities.ApiClientActivity;
import com.obvivio.basic.utils.ActivityTracker;
import com.obvivio.basic.utils.LocalUtils;

public class ActivityTrackerHelper {
    public static void clearConnectedTracker() {
        LocalUtils.getInstance().setConnectedActivityTracker(ActivityTracker.NULL);
    }

    @Nullable
    public static StepsTracker createTracker(Activity activity) {
        LocalUtils instance = LocalUtils.getInstance();
        int connectedActivityTracker = instance.getConnectedActivityTracker();
        // -1 means no tracker is stored, so the method returns null and leaves the stored state
        // alone.
        if (connectedActivityTracker == -1) {
            return null;
        }

        ActivityTracker activityTracker = ActivityTracker.getActivityTrackerForValue(connectedActivityTracker);
        switch (activityTracker) {
            case GOOGLE_FIT:
                return new GoogleFitActivityTracker(activity);
            case FITBIT:
                return new FitBitActivityTracker();
            case S_HEALTH:
                return new SamsungHealthActivityTracker();
            case GARMIN:
                return new GarminActivityTracker();
            case HEALTH_CONNECT:
                return new HealthConnectActivityTracker();
            default:
                // An unrecognised value is overwritten with GOOGLE_FIT, but a tracker is returned
                // only for an ApiClientActivity; any other activity gets null.
                instance.setConnectedActivityTracker(ActivityTracker.GOOGLE_FIT);
                if (activity instanceof ApiClientActivity) {
                    return new GoogleFitActivityTracker(activity);
                }
                return null;
        }
    }
}
