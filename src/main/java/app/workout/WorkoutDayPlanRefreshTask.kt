/*
 * Handler that refreshes the workout day plan for a set of days through a WorkoutDayRepository
 * resolved from Koin. It runs only when a user is signed in and the network is available. The days
 * come from a JSON string under the bundle's data key, and a missing, empty or unparsable payload
 * falls back to days one through seven.
 */
package app.workout

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import app.workout.data.WorkoutDayRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import org.koin.core.context.GlobalContext
import workoutplan.sync.WorkoutDayPlanHelper

class WorkoutDayPlanRefreshTask : VersionGatedBundleHandler() {

    companion object {
        private val DAYS_DEFAULT: List<Int> = listOf(1, 2, 3, 4, 5, 6, 7)
    }

    override fun getName(): String = "workout_day_plan_refresh"

    override fun dispatchBundle(context: Context?, bundle: Bundle?, forceRefresh: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) return
        if (!BaseUtils.isNetworkAvailable()) return
        val workoutDayRepository = GlobalContext.get().get<WorkoutDayRepository>()
        WorkoutDayPlanHelper.refreshDays(workoutDayRepository, parseDays(bundle))
    }

    private fun parseDays(bundle: Bundle?): List<Int> {
        val data = bundle?.getString("data") ?: return DAYS_DEFAULT
        return try {
            val payload = Gson().fromJson(data, DaysPayload::class.java)
            payload.days.ifEmpty { DAYS_DEFAULT }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            DAYS_DEFAULT
        }
    }

    inner class DaysPayload {
        @SerializedName("days")
        val days: List<Int> = emptyList()
    }
}
