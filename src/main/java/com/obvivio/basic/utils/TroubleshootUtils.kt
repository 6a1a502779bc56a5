/*
 * Resets locally stored data for one feature area at a time and, in most cases, asks for it to be
 * fetched again. Each function clears preferences or a database together with its sync token, then
 * triggers a new sync or reload. The diet-plan reset also resets DIY data and refetches today's
 * meals in the background when the user is eligible for DIY.
 */
package com.obvivio.basic.utils

import android.annotation.SuppressLint
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.CpDietPlanPreference
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.persistence.DietPlanPreference
import com.obvivio.basic.persistence.HealthySuggestionsPreference
import app.budget2.GamificationDatabase
import app.budget2.MessageDatabase
import app.diy.LorneVikRepositoryImpl
import schedulers.IoScheduler
import sync.PointsSyncController
import app.sync2.GroupSyncController
import workoutplan.sync.WorkoutDayPlanHelper

object TroubleshootUtils {
    fun clearDietPlan() {
        HealthySuggestionsPreference.getInstance().clear()
        DietPlanPreference.getInstance().clear()
        CpDietPlanPreference.Instance.clear()
        DiyFeaturePreference.instance.clearDietPlansAndSyncTimestamps()
        DietPlanToHsConverter.setConverterToNull()
        //to clear rom meals for DIY
        val lorneVikRepositoryImpl = LorneVikRepositoryImpl()
        if (lorneVikRepositoryImpl.isEligibleForDiy()) {
            lorneVikRepositoryImpl.resetDiyData()
            val today = ObvivioUtils.getTodayStorageDateString()
            // The refetch runs on the IO scheduler and its result is dropped through
            // ignoreElement. The function therefore returns before the meals are loaded, and
            // errors are not reported to the caller.
            lorneVikRepositoryImpl
                .getMealsByDate(today, true, true)
                .subscribeOn(IoScheduler.io())
                .observeOn(IoScheduler.io())
                .ignoreElement()
                .subscribe()
        }
    }

    fun clearPoints() {
        val application = ObvivioApp.getInstance()
        GamificationDatabase.getInstance(application).clearData()
        // The table and its sync token are both cleared before the sync request is sent, so the
        // request runs against an empty store with no saved token; clearGroups follows the same
        // order.
        application.profile.clearPointsLogSyncToken()
        PointsSyncController.getInstance().request(PointsSyncController.PointsSyncRequest(true, true))
    }

    fun clearGroups() {
        val application = ObvivioApp.getInstance()
        MessageDatabase.getInstance(application).clearData()
        application.profile.clearGroupSyncToken()
        GroupSyncController.getInstance().request(GroupSyncController.GroupSyncRequest(true))
    }

    @SuppressLint("CheckResult")
    fun clearWorkoutPlan() {
        WorkoutDayPlanHelper.resetWorkoutDayPlanCache()
    }

    fun clearExpertMessages() {
        ExpertConnectUtils.clearAndRefreshMessageTable(ObvivioApp.getInstance())
    }

}
