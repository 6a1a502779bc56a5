/*
 * Handler named workout_day_plan_clear_cache that resets the cached workout day plan; it does
 * nothing when no user is signed in and ignores context, bundle and forceRefresh.
 */
package app.workout

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.basic.ObvivioApp
import workoutplan.sync.WorkoutDayPlanHelper

class WorkoutDayPlanClearCacheTask : VersionGatedBundleHandler() {

    override fun getName(): String = "workout_day_plan_clear_cache"

    override fun dispatchBundle(context: Context?, bundle: Bundle?, forceRefresh: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) return
        WorkoutDayPlanHelper.resetWorkoutDayPlanCache()
    }
}
