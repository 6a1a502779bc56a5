/*
 * Starts the Expert Connect service with the given context only when the given profile is on the
 * coach plan.
 */
package app.dashboard.sync

import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.services.ExpertConnectIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import android.content.Context

/**
 * Handles the "Expert Connect" initialization logic on startup.
 */
fun NewGenHomeActivity.startExpertConnectIfCoach(context: Context, profile: Profile) {
    if (ObvivioUtils.isOnCoachPlan(profile)) {
        ExpertConnectIntentService.start(context)
    }
}
