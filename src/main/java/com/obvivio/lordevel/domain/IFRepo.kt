/*
 * Thin suspend wrappers over ValtaRiaRepository for fasting plans, settings, logs and the
 * disable-sheet config. Most calls return the service result directly, so its errors pass through
 * unchanged.
 */
package com.obvivio.lordevel.domain

import com.obvivio.lordevel.data.IFPlansModel
import com.obvivio.lordevel.data.IFSuccessModel
import com.obvivio.lordevel.data.IFDisableSheet as DisableSheet
import fasting.FastingPreferences
import fasting.IFSettingsModel
import com.obvivio.lordevel.data.IFPlanUpdateBody as PlanUpdateBody
import valtaria.AppConfigRequest
import valtaria.ValtaRiaRepository
import retrofit2.Response

class IFRepo(
    private val apiService: ValtaRiaRepository,
    private val pref : FastingPreferences
) {

    /**
     * Get disable sheet data from fetch app config request download data
     */
    suspend fun getIFDisableData(): DisableSheet? {
        // The same key names the requested config and picks its entry from the returned map.
        val key = "disable_lordevel_plan_config"
        val data = apiService.fetchAppConfigs(AppConfigRequest(listOf(key)))
        // A failed response gives null, and so does a successful one with no body or no entry for
        // the key.
        if(data.isSuccessful) {
            return data.body()?.get(key)
        }
        return null
    }

    suspend fun getPlans(): IFPlansModel = apiService.getPlans()


    suspend fun getIFPlanLogs(): Response<IFSettingsModel> {
        return apiService.getSettings()
    }
    suspend fun updatePlan(ifPlanUpdateBody: PlanUpdateBody): IFSuccessModel {

        return apiService.patchUserPlan(ifPlanUpdateBody)
    }

    suspend fun updateLog(body: PlanUpdateBody): IFSuccessModel  {
        return apiService.saveUserPlan(body)
    }

}
