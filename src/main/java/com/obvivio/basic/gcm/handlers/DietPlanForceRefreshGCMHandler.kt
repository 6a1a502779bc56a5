/*
 * Responds to a "diet_plan_refresh" push message for signed-in profiles by clearing cached plan
 * data when forced and then reloading a plan. The single hasNorreLia() result picks both the store
 * to clear and the loader to run.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.base.AppLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler
import com.obvivio.basic.helpers.FetchNewMyPlanHelper
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ObvivioUtils

class DietPlanForceRefreshGCMHandler : AbstractNonNotificationHandler() {

    override fun messageType(): String = "diet_plan_refresh"

    override fun handleMessageWithRefresh(
        context: Context,
        bundle: Bundle?,
        forceRefresh: Boolean
    ) {
        // Signed-out profiles return here, so nothing is cleared or fetched.
        if(!ObvivioApp.getInstance().getProfile().isSignedIn) return
        NorreLiaInteractor().apply {
            val isDietPlan = hasNorreLia()
            // When forceRefresh is false nothing is cleared, and the fetch below runs over the
            // existing data.
            if (forceRefresh) {
                if (isDietPlan) {
                    clearDietPlanData()
                } else {
                    DietPlanUtils.clearDietPlanPreference()
                }
            }
            AppLogger.d("Refresh", "Diet plan refresh triggered")
            if (isDietPlan) {
                val todayDate = ObvivioUtils.getTodayStorageDateString()
                fetchDietPlan(todayDate, refreshMealReminders = true, refreshViewPager = true)
            } else {
                // The other branch fetches by today's storage date and refreshes meal reminders
                // and the view pager. This one passes fetchFromServer = false.
                FetchNewMyPlanHelper.fetchNewMyPlanAsync(
                    fetchFromServer = false
                )
            }
        }
    }
}
