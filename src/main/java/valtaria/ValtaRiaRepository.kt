/*
 * Passes ValtaRiaApi calls to one of two lazily built Retrofit services. The service from the
 * authorized adapter serves plans and settings, and the V2 service serves app configs only.
 */
package valtaria

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.lordevel.data.IFPlanUpdateBody as PlanUpdateBody

class ValtaRiaRepository {

    private val apiInstance by lazy { createApi() }

    private val apiV2Instance by lazy { createApiV2() }

    private fun getApi(): ValtaRiaApi = apiInstance

    private fun getApiV2(): ValtaRiaApi = apiV2Instance

    private fun createApi(): ValtaRiaApi {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit.create(ValtaRiaApi::class.java)
    }

    /**
     * This service is built only when fetchAppConfigs is first called, so a repository that never
     * fetches configs never creates it.
     */
    private fun createApiV2(): ValtaRiaApi {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
        return retrofit.create(ValtaRiaApi::class.java)
    }

    suspend fun saveUserPlan(ifPlanUpdateBody: PlanUpdateBody) = getApi().saveUserPlan(ifPlanUpdateBody)

    suspend fun patchUserPlan(ifPlanUpdateBody: PlanUpdateBody) = getApi().patchUserPlan(ifPlanUpdateBody)

    suspend fun getPlans() = getApi().getPlans()

    suspend fun getSettings() = getApi().getSettings()

    suspend fun fetchAppConfigs(postBody: AppConfigRequest) = getApiV2().fetchAppConfigs(postBody)
}
