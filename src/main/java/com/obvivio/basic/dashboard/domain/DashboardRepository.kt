package com.obvivio.basic.dashboard.domain

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.GarbeRioCardStateData
import com.obvivio.basic.utils.Profile
import app.prefs.AppPreferences as CgmPreference
import dashboard.model.SocialDataResponse
import io.reactivex.Single
import app.glucose.data.CgmPredictedGraphData
import app.calnero.HmePrefClearer

/**
 * Dashboard data sources: the main dashboard payload, CGM predicted graph, smart scale card
 * state and social proofing.
 */
class DashboardRepository(
    private val appDashboardPref: AppDashboardPref,
    private val cgmPreference: CgmPreference,
    private val baseHmePref: BaseHmePref,
    private val profile: Profile
) {

    private var cachedSocialProofing: SocialDataResponse? = null
    private val emptySocialProofing: SocialDataResponse = SocialDataResponse()

    private var lastSocialProofingFetchTime: Long = 0L
    private var socialProofingInFlight: Boolean = false

    fun getCachedCgmPredictedGraph(): CgmPredictedGraphData? = cgmPreference.cgmPredictedGraphData

    fun getDashboardData(): Single<DashboardApiResponse> = DashboardApi.fetchDashboard().doOnSuccess {
        // Only an explicit false triggers this. A null flag or a null response does not.
        if (it?.isFirstFoodTracked == false) {
            HmePrefClearer.markReminderEligible(baseHmePref)
        }
        // Persisted on every successful fetch, even when the card data is null.
        persistGarbeRioCard(it.garbeRioCardStateData)
    }

    fun fetchCgmPredictedGraph(): Single<CgmPredictedGraphData> = DashboardApi.fetchCgmPredictedGraph()

    fun getSocialProofingData(): Single<SocialDataResponse> {
        // Skips the network while a fetch is pending, or when SyncTimeUtils reports the 60,000 ms
        // (1000 × 60) interval has not elapsed. Callers then get the last result, or an empty
        // SocialDataResponse before any success.
        if (socialProofingInFlight || !SyncTimeUtils.checkAndSync(lastSocialProofingFetchTime, 1000L * 60L)) {
            return Single.just(cachedSocialProofing ?: emptySocialProofing)
        }

        // Set when the Single is subscribed. It is cleared on success, error or disposal.
        return DashboardApi.fetchSocialProofing()
            .doOnSubscribe {
                socialProofingInFlight = true
            }
            .doOnSuccess { socialProofing ->
                lastSocialProofingFetchTime = System.currentTimeMillis()
                cachedSocialProofing = socialProofing
                socialProofingInFlight = false
            }
            .doOnError {
                socialProofingInFlight = false
            }
            .doOnDispose {
                socialProofingInFlight = false
            }
    }

    fun saveCgmPredictedGraph(cgmPredictedGraphData: CgmPredictedGraphData?) {
        cgmPreference.cgmPredictedGraphData = cgmPredictedGraphData
    }

    private fun persistGarbeRioCard(data: GarbeRioCardStateData?) {
        appDashboardPref.setGarbeRioCardData(data).applyChanges()
    }
}
