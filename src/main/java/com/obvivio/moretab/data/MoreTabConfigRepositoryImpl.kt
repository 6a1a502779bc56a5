/*
 * Keeps the More tab configuration in local storage and refreshes it from the remote source at
 * most about every 12 hours, unless a refresh is forced or flagged. updateMoreTabComponents checks
 * canUpdateMoreTabConfig, fetches, and saves the string form of a non-empty result.
 * getMoreTabConfig only reads the local flow, so callers see new data after a save.
 */
package com.obvivio.moretab.data

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.moretab.data.local.MoreTabLocalDataSource
import com.obvivio.moretab.data.remote.MoreTabRemoteDataSource
import kotlinx.coroutines.flow.Flow
import dispatchers.DispatcherProvider
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import app.moretab.MoreTabData as MoreTabComponent

@StabilityInferred(parameters = 0)
class MoreTabConfigRepositoryImpl internal constructor(
    private val remoteDataSource: MoreTabRemoteDataSource,
    private val localDataSource: MoreTabLocalDataSource,
    private val dispatcher: DispatcherProvider
) {

    suspend fun updateMoreTabComponents(forceUpdate: Boolean) {
        withContext(dispatcher.io()) {
            // A forced update skips the throttle check, so it does not record a new update time.
            if (!forceUpdate && !canUpdateMoreTabConfig()) {
                Logger.d(
                    "MoreTabConfigRepositoryImpl",
                    "More Tab config already fetched"
                )
                return@withContext
            }
            Logger.d(
                "MoreTabConfigRepositoryImpl",
                "fetching more tab config from remote"
            )
            val moreTabConfig = remoteDataSource.getMoreTabConfig()
            // An empty result leaves the stored config as it was.
            if (moreTabConfig.size() > 0) {
                // Only the conversion and the save are guarded; an exception thrown by the remote
                // fetch reaches the caller.
                try {
                    Logger.d(
                        "MoreTabConfigRepositoryImpl",
                        "More Tab Config Size = ${moreTabConfig.size()}"
                    )
                    val componentsJson = moreTabConfig.toString()
                    localDataSource.saveConfig(componentsJson)
                } catch (e: Exception) {
                    Logger.e(
                        "MoreTabConfigRepositoryImpl",
                        "updateMoreTabComponents exception",
                        e
                    )
                    ErrorLogger.logException(e)
                }
            } else {
                Logger.e(
                    "MoreTabConfigRepositoryImpl",
                    "Did not receive more tab config, size 0"
                )
            }
        }
    }

    private suspend fun canUpdateMoreTabConfig(): Boolean {
        val lastUpdated = localDataSource.getLastUpdateTime()
        // Null or 0 means no update time has been stored yet, so a fetch is allowed without
        // recording a time.
        if (lastUpdated == null || lastUpdated == 0L) {
            Logger.d("MoreTabConfigRepositoryImpl", "canUpdateMoreTabConfig true")
            return true
        }

        val updateToday = localDataSource.isRefreshNeeded()
        // Only an explicit true counts; null or false falls through to the age check.
        if (updateToday == true) {
            Logger.d("MoreTabConfigRepositoryImpl", "canUpdateMoreTabConfig true")
            return true
        }

        val diff = Date().time - Date(lastUpdated).time
        // The hour conversion truncates, so 13 hours (46,800,000 ms) gives 13 and passes, while 12
        // h 59 min gives 12 and does not.
        val canUpdate =
            TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS) > 12L

        if (canUpdate) {
            // The time is stored here, before the remote fetch runs, so the next 12-hour window
            // starts from this check.
            val currentTime = Calendar.getInstance().timeInMillis
            localDataSource.setConfigUpdatedTime(currentTime)
        }

        Logger.d("MoreTabConfigRepositoryImpl", "canUpdateMoreTabConfig threshold exceeded $canUpdate")
        return canUpdate
    }

    /**
     * Reads local storage only and never triggers a fetch.
     */
    fun getMoreTabConfig(): Flow<List<MoreTabComponent>> {
        return localDataSource.getMoreTabConfig()
    }
}
