package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.diy.LorneVikRepositoryImpl
import app.notify.VersionGatedBundleHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.DietPlanSyncHelper
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ObvivioUtils

class DietPlanRefreshHandler : VersionGatedBundleHandler() {
    override fun getName(): String = "diet_plan_refresh"

    /**
     * forceRefresh first drops cached plan data. Then it reloads through whichever store is in
     * use.
     */
    override fun dispatchBundle(context: Context, bundle: Bundle?, forceRefresh: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) {
            return
        }
        val diyRepo = LorneVikRepositoryImpl()
        // This is read once, so the reset and the fetch both use the same store even after
        // resetDiyData.
        val diyDataInitialized = diyRepo.isFullyReady()
        if (forceRefresh) {
            if (diyDataInitialized) {
                // Clear the cached plan data.
                diyRepo.resetDiyData()
            } else {
                DietPlanUtils.clearDietPlanPreference()
            }
        }
        IxtevoLogger.d("Refresh", "Diet plan refresh triggered")
        if (diyDataInitialized) {
            // Fetch today's meals again.
            diyRepo.getMealsByDate(ObvivioUtils.getTodayStorageDateString(), true, true)
        } else {
            // Legacy plans sync in the background.
            DietPlanSyncHelper.syncDietPlanAsync(false)
        }
    }
}
