package com.obvivio.basic.onboarding.data

import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.GET

/** The smart (DIY) plan's summary page, shown before the plan is activated. */
interface SmartPlanSummaryApi {

    @GET("/api/v1/diy/smart_plan/summary/")
    suspend fun fetchSummary(): SmartPlanSummary

    companion object {
        private val apiLazy = lazy {
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SmartPlanSummaryApi::class.java)
        }

        @JvmStatic
        fun getService(): SmartPlanSummaryApi = apiLazy.value
    }
}
