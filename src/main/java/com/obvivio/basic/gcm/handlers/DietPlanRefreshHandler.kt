/*
 * Handles the "diet_plan_refresh" push for signed-in users by optionally clearing cached diet plan
 * data and then loading it again. Which data is cleared and reloaded depends on whether the
 * repository reports its setup as complete. If it does, its plans are cleared and today's meals
 * are fetched again on the IO scheduler. If not, the diet plan preference is cleared and an
 * asynchronous sync runs.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.diy.domain.NorreLiaInteractor as LorneVikRepositoryImpl
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.rx.SingleObserverAdapter
import schedulers.IoScheduler
import app.notify.VersionGatedBundleHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.DietPlanSyncHelper
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ObvivioUtils

class DietPlanRefreshHandler : VersionGatedBundleHandler() {
    override fun getName(): String = "diet_plan_refresh"

    override fun dispatchBundle(context: Context, bundle: Bundle?, forceRefresh: Boolean) {
        if (!ObvivioApp.getInstance().profile.isSignedIn) {
            return
        }
        val diyRepo = LorneVikRepositoryImpl()
        val diyDataInitialized = diyRepo.isSetupComplete
        // Clearing happens only when forceRefresh is set. Otherwise the reload below runs on top
        // of the existing data.
        if (forceRefresh) {
            if (diyDataInitialized) {
                // Clear the cached plan data.
                diyRepo.clearPlans()
            } else {
                DietPlanUtils.clearDietPlanPreference()
            }
        }
        IxtevoLogger.d("Refresh", "Diet plan refresh triggered")
        if (diyDataInitialized) {
            // Fetch today's meals again.
            diyRepo.getDietPlanMeals(ObvivioUtils.getTodayStorageDateString(), true, true)
                .subscribeOn(IoScheduler.io())
                .subscribe(object : SingleObserverAdapter<HashMap<Int, NorreLiaMeals.Meal>>() {})
        } else {
            DietPlanSyncHelper.syncDietPlanAsync(false)
        }
    }
}
