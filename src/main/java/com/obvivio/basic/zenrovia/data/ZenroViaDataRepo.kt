/*
 * Loads ZenroVia data from the API and falls back to the copy stored in PremiumPreference. A
 * successful response body is saved there before it is wrapped in a result. An unsuccessful
 * response returns the stored copy, flagged as coming from cache.
 */
package com.obvivio.basic.zenrovia.data

import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.basic.premium_onboarding.PremiumPreference
import coachtabapi.ZenroViaApi
import app.coach.ZenroViaData
import coachtabrepo.ZenroViaDataSource
import retrofit2.Response

class ZenroViaDataRepo(
    private val zenroViaApi: ZenroViaApi,
    private val premiumPreference: PremiumPreference
) : ZenroViaDataSource {
    override fun getZenroViaData() =
        zenroViaApi.fetchZenroViaData().map { response: Response<ZenroViaData?> ->
            if (response.isSuccessful) {
                // On success the body may still be null; it is saved and wrapped as it is.
                val data = response.body()
                premiumPreference.saveZenroViaData(data)
                Resource(data)
            } else
                getCachedZenroViaData()
        }

    override fun getCachedZenroViaData(): Resource<ZenroViaData> {
        val data = premiumPreference.zenroViaData
        // Marks the stored copy as cached; if nothing is stored, the result wraps null.
        data?.fromCache = true
        return Resource(data)
    }
}
