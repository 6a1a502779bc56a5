/*
 * Fitbit step source that reads counts from the local database under the "fitbit" key and can
 * first request a fresh sync.
 */
package com.obvivio.basic.activity_trackers;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.StepsUtils;
import com.obvivio.basic.views.PieChartWithImageText;

import java.util.Calendar;

public class FitBitActivityTracker extends StepsTracker {
    @Override
    public void fetchSteps(boolean shouldForceRefresh, Calendar date, StepsReceivedCallback callback) {
        // With no chart supplied, the callback receives null as its chart.
        fetchStepsWithChart(shouldForceRefresh, date, null, callback);
    }

    public void fetchStepsWithChart(boolean shouldForceRefresh,
                                    Calendar date,
                                    PieChartWithImageText chartWithImageText,
                                    StepsReceivedCallback callback) {
        // A forced refresh queues a workout-log sync job and asks the backend to sync Fitbit for
        // that date, without reading any reply.
        if (shouldForceRefresh) {
            WorkoutLogSyncJobIntentService.Companion.enqueue(ObvivioApp.getInstance(), true);

            String dateString = DateUtils2.getDateString(date);
            NetworkMiddleWare.callWithoutResponse(User.forceSyncFitBitFromBackend(dateString));
        }

        // The count always comes from the local database, read straight after any sync requests
        // are issued.
        int steps = StepsUtils.getStepsFromDb(date, "fitbit");
        callback.onStepsReceived(steps, date, chartWithImageText);
    }

    @Override
    public String getName() {
        // Same string as the database key used in fetchStepsWithChart.
        return "fitbit";
    }
}
