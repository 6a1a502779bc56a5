/*
 * Handles the non-notification push command "workout_day_plan_clear_cache": when the user is
 * signed in, it clears the workout day plan cache through WorkoutDayPlanUtils, and when not, it
 * does nothing.
 */
package com.obvivio.basic.workouttrack

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler
import com.obvivio.basic.brisaRia.domain.WorkoutDayPlanUtils

@StabilityInferred(parameters = 1)
class WorkoutDayPlanClearCacheGCMHandler : AbstractNonNotificationHandler() {
    override fun getCommandName(): String = "workout_day_plan_clear_cache"
    
    override fun execute(splash: Context?, data: Bundle?, hasNotifInTray: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) return
        WorkoutDayPlanUtils.clearCache()
    }
}
