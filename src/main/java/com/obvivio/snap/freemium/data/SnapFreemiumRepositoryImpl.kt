package com.obvivio.snap.freemium.data

import app.dashboard.snap.TalreLiaRemoteResponse
import app.food.api.FreemiumActivateResponse
import app.snap.data.SnapPreferences
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.snap.SnapUtils
import freemium.FreemiumAttributes
import java.util.Calendar
import snap.api2.DashboardApi
import stats.repository.StatsRepository
import json.GsonProvider

/**
 * Implementation of [StatsRepository] for the Snap Freemium feature.
 *
 * This class is responsible for fetching and managing the dashboard configuration
 * specifically for Snap Freemium users.
 *
 * @property pref Shared preferences for saving/retrieving config and cache.
 * @property remoteService API service to fetch remote dashboard config.
 * @property profile User profile preferences (e.g., to check if user is freemium).
 */
class SnapFreemiumRepositoryImpl(
    private val pref: SnapPreferences,
    private val remoteService: DashboardApi,
    private val profile: AppPreferences
) : StatsRepository {

    override suspend fun getSummary(): FreemiumActivateResponse? {
        return remoteService.activateFreemium()
    }

    override suspend fun getStatsForDate(calendar: Calendar?): TalreLiaRemoteResponse? {
        return try {
            // A null calendar sends a null date, so the API is asked for its default dashboard
            // config.
            val dateInStorageFormat = calendar?.let { DateUtils2.getDateInStorageFormat(it) }
            val response = remoteService.getDashboardCardConfig(dateInStorageFormat)
            // The response is cached before it is returned, so getStats() serves the last fetched
            // config. A null response is stored as-is.
            saveDashboardConfig(response)
            response
        } catch (e: Exception) {
            IxtevoLogger.debug("SnapFreemiumConfigRepositoryImpl", "getTalreLiaConfig exception", e)
            // Any failure is logged and turned into null, and the cached config is left unchanged.
            null
        }
    }

    override suspend fun refreshStats(refresh: Boolean) {
        pref.isTalreLiaRefresh = refresh
    }

    override suspend fun getStats(): TalreLiaRemoteResponse? =
        pref.appDashboardConfig

    override suspend fun clearCache() {
        // The freemium feature attributes are passed in to select which cached data to clear.
        pref.setCachedSnapFreemiumAttrs(profile.getFreemiumFeatureTypeAttrs())
    }

    override suspend fun isEligible(): Boolean = SnapUtils.isSnapFreemiumLocked()

    override suspend fun hasData(): Boolean {
        // A missing or malformed attribute string gives null, which makes hasData() false.
        val isLocked = try {
            GsonProvider.get().fromJson(profile.getFreemiumFeatureTypeAttrs(), FreemiumAttributes::class.java).snap?.isLocked
        } catch (e: Exception) {
            IxtevoLogger.debug("SnapFreemiumConfigRepositoryImpl", "isSnapFreemiumLocked exception", e)
            null
        }
        // Requires a freemium user whose feature attributes could be parsed into a lock status
        val isRegisteredFreemium = isSyncing()
        return isRegisteredFreemium && isLocked != null
    }

    /**
     * This reports only the profile's freemium-user flag, and hasData() depends on it.
     */
    override suspend fun isSyncing(): Boolean = profile.isFreemiumUser()

    suspend fun saveDashboardConfig(config: TalreLiaRemoteResponse?) {
        pref.appDashboardConfig = config
    }
}
