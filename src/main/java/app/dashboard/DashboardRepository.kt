/*
 * Mediates dashboard data between DashboardNetwork and local preferences. On a successful
 * dashboard fetch it saves the GarbeRio card state and may mark the reminder eligible. CGM graph
 * data is read and written straight through AppPreferences, while the network CGM graph is passed
 * through unchanged. Social data is cached in memory behind a one-minute window and an in-progress
 * flag, which getSocialData, fetchGraph and the two callbacks share, so callers must reuse one
 * instance to benefit from it.
 */
package app.dashboard

import app.glucose.data.CgmPredictedGraphData
import app.calnero.HmePrefClearer
import app.prefs.AppPreferences
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.GarbeRioCardStateData
import com.obvivio.basic.utils.Profile
import dashboard.model.SocialDataResponse
import io.reactivex.Single

class DashboardRepository(
    private val appDashboardPref: AppDashboardPref,
    private val cgmPreference: AppPreferences,
    private val baseHmePref: BaseHmePref,
    private val profile: Profile
) {
    /**
     * Updated only in onGraphLoaded, so a failed fetch leaves it at the time of the last success.
     */
    private var lastFetchTime = 0L
    private var fetchInProgress = false
    private var cachedGraph: SocialDataResponse? = null
    /**
     * Returned until a fetch succeeds, so callers get an empty response instead of null.
     */
    private val emptyGraph = SocialDataResponse()

    private fun saveGarbeRioCard(garbeRioCardState: GarbeRioCardStateData?) {
        appDashboardPref.setGarbeRioCardState(garbeRioCardState).applyChanges()
    }

    fun getDashboardData(): Single<DashboardApiResponse> {
        return DashboardNetwork.getDashboard().doOnSuccess(this::onDashboardResponse)
    }

    private fun onDashboardResponse(response: DashboardApiResponse) {
        // The comparison with false is explicit, so a null flag does not mark the reminder.
        if (response.isFirstFoodTracked == false) {
            HmePrefClearer.markReminderEligible(baseHmePref)
        }

        saveGarbeRioCard(response.garbeRioCardStateData)
    }

    fun getCgmPredictedGraph(): CgmPredictedGraphData? {
        return cgmPreference.cgmPredictedGraphData
    }

    fun observeCgmGraph(): Single<CgmPredictedGraphData> {
        return DashboardNetwork.getCgmGraph()
    }

    fun getSocialData(): Single<SocialDataResponse> {
        // Serve the cached data while a fetch is running or the last fetch is less than a minute old
        return if (fetchInProgress || !SyncTimeUtils.checkAndSync(lastFetchTime, 60000L)) {
            // For example, a second call made while the first fetch is pending gets cachedGraph,
            // or emptyGraph if nothing has loaded yet, instead of starting a parallel request.
            Single.just(cachedGraph ?: emptyGraph)
        } else fetchGraph()

    }

    private fun fetchGraph(): Single<SocialDataResponse> {
        // The flag is set when the chain is built, before anyone subscribes, and is cleared only
        // by onGraphError or onGraphLoaded.
        fetchInProgress = true
        return DashboardNetwork.getSocialData()
            .doOnError(this::onGraphError)
            .doOnSuccess(this::onGraphLoaded)
    }


    fun saveCgmPredictedGraph(cgmPredictedGraphData: CgmPredictedGraphData?) {
        cgmPreference.cgmPredictedGraphData = cgmPredictedGraphData
    }

    private fun onGraphError(e: Throwable) {
        fetchInProgress = false
    }

    private fun onGraphLoaded(graph: SocialDataResponse) {
        lastFetchTime = System.currentTimeMillis()
        cachedGraph = graph
        fetchInProgress = false
    }
}
