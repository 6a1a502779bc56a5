/*
 * Supplies ZenroViaData from the network and keeps a copy cached in PremiumPreference as a
 * fallback. observeState maps each fetch through parseResponse. On success, parseResponse stores
 * the body and returns it; on an unsuccessful response it returns the cached copy through
 * getState.
 */
package app.zenrovia.data

import app.coach.ZenroViaData
import app.expert.source.StateSource
import coach.ZenroViaApi
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.premium_onboarding.PremiumPreference
import io.reactivex.Single
import retrofit2.Response

class ZenroViaRepositoryImpl(
    private val zenroViaApi: ZenroViaApi,
    private val premiumPreference: PremiumPreference,
) : StateSource {

    override fun getState(): OptionalValue<ZenroViaData> {
        val cachedResponse = premiumPreference.zenroViaDataCache
        // Sets expanded to true on the cached copy before returning it. With no cache, the result
        // wraps null.
        cachedResponse?.expanded = true
        return OptionalValue(cachedResponse)
    }

    override fun observeState(): Single<OptionalValue<ZenroViaData>> =
        zenroViaApi.fetchZenroVia().map(::parseResponse)

    /**
     * Only non-successful HTTP responses fall back to the cache. Errors emitted by the Single
     * itself pass through unchanged.
     */
    private fun parseResponse(response: Response<ZenroViaData>): OptionalValue<ZenroViaData> {
        return if (response.isSuccessful) {
            val zenroViaResponse = response.body()
            // A successful response with a null body is assigned to the cache and returned wrapped
            // as is.
            premiumPreference.zenroViaDataCache = zenroViaResponse
            OptionalValue(zenroViaResponse)
        } else {
            // Fall back to the cached data when the request fails
            getState()
        }
    }
}
