/*
 * Handles the non-notification push command "workout_day_plan_refresh". When the user is signed in
 * and the network is available, it gets the repository from Koin and reads the days to refresh
 * from the bundle's "data" JSON. It then passes both to WorkoutDayPlanUtils. A missing string, a
 * failed parse or an empty list falls back to days 1 through 7.
 */
package com.obvivio.basic.workouttrack

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler
import com.obvivio.basic.brisaRia.domain.WorkoutDayPlanUtils
import com.obvivio.basic.brisaRia.domain.repo.WorkoutDayPlanRepository

import org.koin.core.context.GlobalContext

@StabilityInferred(parameters = 0)
class WorkoutDayPlanRefreshGCMHandler : AbstractNonNotificationHandler() {

    override fun getCommandName(): String = "workout_day_plan_refresh"

    private val defaultDays = listOf(1, 2, 3, 4, 5, 6, 7)

    override fun execute(splash: Context?, data: Bundle?, hasNotifInTray: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) return
        if (!BaseObviVioUtils.isNetworkAvailable()) return

        val repo = GlobalContext.get().get<WorkoutDayPlanRepository>()
        val daysToRefresh = parseDays(data)
        WorkoutDayPlanUtils.refreshDayPlans(repo, daysToRefresh)
    }

    private fun parseDays(data: Bundle?): List<Int> {
        // With no bundle or no "data" string, all seven default days are refreshed.
        val jsonString = data?.getString("data") ?: return defaultDays
        return try {
            val payload = Gson().fromJson(jsonString, RefreshPayload::class.java)
            // For example, {"days":[2,5]} refreshes days 2 and 5, and {"days":[]} refreshes the
            // default days.
            payload.getDays().ifEmpty { defaultDays }
        } catch (e: Exception) {
            // Parse failures are logged and the defaults are used, so the refresh still runs.
            ErrorLogger.logException(e)
            defaultDays
        }
    }

    /**
     * Gson fills the private days field through its "days" key.
     */
    private inner class RefreshPayload {
        @SerializedName("days")
        private var days: List<Int> = emptyList()
        fun getDays(): List<Int> = days
    }
}
