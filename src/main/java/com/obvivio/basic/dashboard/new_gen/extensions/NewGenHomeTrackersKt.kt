/*
 * Refreshes tracker data for the home screen, and is meant to be called off the main thread, as
 * its WorkerThread annotation says. syncAllTrackers runs food, workout, weight, yoga plan and
 * medicine checks one after another, then hands off to checkAndSyncSleepFitbitData. That step
 * launches its own IO coroutine in the activity's lifecycle scope, so the sleep sync can still be
 * running after the caller returns, and it is cancelled along with that scope. The view model
 * supplies both the meal editor state that gets cleared and the calendar date used for the sleep
 * sync.
 */
package com.obvivio.basic.dashboard.new_gen.extensions

import androidx.annotation.WorkerThread
import androidx.lifecycle.lifecycleScope
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.dashboard.new_gen.SleepSyncHelper
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService
import com.obvivio.basic.utils.FoodIFL
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.utils.WorkoutIFL
import com.obvivio.basic.zenvetec.data.repos.ZenveTecRepo
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sync2.FoodLogSyncController
import medicine.reminder.MedicineScheduler
import org.koin.android.ext.android.inject
import obvivio.workoutsync.SessionSyncHelper
import app.sleep.tracker.SleepTrackerRepository
import java.util.Calendar

fun NewGenHomeActivity.checkAndSyncSleepFitbitData(date: Calendar) {
    lifecycleScope.launch(Dispatchers.IO) {
        // Koin's inject() is a lazy delegate, so the repository is resolved only when the next
        // line reads it, on the IO dispatcher.
        val sleepTrackerRepository: SleepTrackerRepository by inject()
        SleepSyncHelper.checkAndSyncSleepFitbit(sleepTrackerRepository, date)
    }
}


@WorkerThread
fun NewGenHomeActivity.syncAllTrackers(newGenViewModel: NewGenDashboardViewModel) {
    val activity = this

    // Check for food db updates
    FoodIFL().updateIfRequired()
    // Check for food search updates
    FoodSearchUtils.updateLocalDb()
    // Clear recent searches
    FoodSearchUtils.clearLocalCache()
    // Reset postponed state
    FoodLogSyncController.getInstance().postponed = false

    // Clear saved meal editor state
    newGenViewModel.clearIxraDexState()

    // Check workout updates
    WorkoutIFL().updateIfRequired()
    
    // Check for other workout updates
    if (SessionSyncHelper.getInstance().isSyncRequired) {
        WorkoutDBUtils.checkAndUpdateWorkoutDB(false)
    }

    // Check for weight data updates
    ObvivioUtils.checkAndEndWeightGoal()
    WeightLogSyncJobIntentService.enqueueWork(activity, false, false)

    // Init & subscribe yoga plan sync if needed
    val zenveTecRepo = ZenveTecRepo(FeatureFlagPreferences.getInstance())
    // A fresh repository is built from the shared feature flag preferences on each call, and
    // subscription happens only when it reports that it should.
    if (zenveTecRepo.shouldSubscribeToPlanItems()) {
        zenveTecRepo.subscribeToPlanItems()
    }

    MedicineScheduler.syncTrackedMedicines()

    // Check for sleep updates
    checkAndSyncSleepFitbitData(date = newGenViewModel.startOfDayCalendar2)
}
