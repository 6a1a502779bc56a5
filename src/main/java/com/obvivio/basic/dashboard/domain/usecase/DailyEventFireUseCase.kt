package com.obvivio.basic.dashboard.domain.usecase

import app.dashboard.AppDashboardPref
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class DailyEventFireUseCase(
    val appDashboardPref: AppDashboardPref,
    private val dispatchProvider: DispatcherProvider
) {

    suspend fun canSendEvent(eventName: String): Boolean {
        return withContext(dispatchProvider.io()) {
            val lastOpenedWorkoutTime = appDashboardPref.getLastEventTime(eventName)
            // TimeUnit.convert truncates, so this is true only once a whole day has passed; 23
            // hours converts to 0 and still returns false.
            TimeUnit.DAYS.convert(System.currentTimeMillis() - lastOpenedWorkoutTime, TimeUnit.MILLISECONDS) >= 1
        }
    }

    /**
     * Stores the current time as the new baseline for the next canSendEvent check on the same
     * event name.
     */
    suspend fun onEventSent(eventName: String) {
        withContext(dispatchProvider.io()) {
            appDashboardPref.setLastEventTime(eventName, System.currentTimeMillis())
        }
    }
}
