package com.obvivio.basic.dashboard.new_gen

import app.dashboard.sync.LorneVikStartup
import com.obvivio.basic.dashboard.new_gen.extensions.checkFetchAndShowObUrlOrNps

/**
 * Fetches and shows the onboarding url or nps survey if any,
 * then starts the todayDiyMealPlan feature if any
 */
private suspend fun checkObUrlNpsAndDiy(activity: NewGenHomeActivity) {
    // Runs to completion before the diy meal plan load starts, because both calls are sequential
    // in this coroutine.
    checkFetchAndShowObUrlOrNps(activity, activity.getDeepLinkHelper(), activity.getNpsHelperOf())
    // Reached only if the onboarding url or nps check returns without throwing.
    LorneVikStartup.loadTodayDiyMealPlan(activity)
}
