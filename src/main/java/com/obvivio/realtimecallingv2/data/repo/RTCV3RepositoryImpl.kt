/*
 * Implements the real-time-calling repository by combining a remote data source, a local data
 * source and feature flags from FaPreference. Both config getters return the locally held config
 * unless a forced fetch is requested or that config has no source data. Otherwise they fetch from
 * the server and save the result locally before emitting it. Call time, call status, booking and
 * the returning-user key are passed straight to the local source. The night-window and scheduler
 * checks work their answers out from preference flags and the device clock.
 */
package com.obvivio.realtimecallingv2.data.repo

import com.obvivio.fa.FaPreference
import io.reactivex.Single
import java.util.Calendar
import rtclocal.RTCV3LocalDataSource
import app.apiresult.RTCV3Config
import rtcmodel.RTCV3SourceResponse
import rtcremote.RTCV3RemoteDataSource
import com.obvivio.realtimecallingv2.data.repo.RTCV3Repository
import scheduler.SchedulerLogger

class RTCV3RepositoryImpl(
    private val remoteDataSource: RTCV3RemoteDataSource,
    private val localDataSource: RTCV3LocalDataSource,
    private val faPreference: FaPreference
) : RTCV3Repository {

    override fun getRTCV3ConfigFromSource(source: String, shouldForceFetchFromServer: Boolean): Single<RTCV3Config> {
        val configHolder = localDataSource.getConfigHolder()
        val config = configHolder.get()
        // A cached config counts as usable only when getSourceData() is non-null, and a forced
        // fetch skips it even then.
        if (!shouldForceFetchFromServer && config.getSourceData() != null) {
            return Single.just(config)
        }
        // Saving runs inside map, so it happens only when the remote Single succeeds; a failed
        // fetch leaves the stored config as it was.
        val process: (RTCV3Config) -> RTCV3Config = {
            localDataSource.saveConfig(it)
            it
        }
        return remoteDataSource.fetchConfigFromSource(source).map(process)
    }

    override fun getSourceConfig(source: String): Single<RTCV3SourceResponse> {
        return remoteDataSource.fetchSourceConfig(source)
    }

    /**
     * Uses the same cache-or-fetch rule as getRTCV3ConfigFromSource, but the remote request is
     * keyed by the pre-auth key and the optional returning-user key.
     */
    override fun getRTCV3ConfigData(shouldForceFetchFromServer: Boolean, preAuthKey: String, returningUserKey: String?): Single<RTCV3Config> {
        val configHolder = localDataSource.getConfigHolder()
        val config = configHolder.get()
        if (!shouldForceFetchFromServer && config.getSourceData() != null) {
            return Single.just(config)
        }
        val process: (RTCV3Config) -> RTCV3Config = {
            localDataSource.saveConfig(it)
            it
        }
        return remoteDataSource.fetchConfigData(preAuthKey, returningUserKey).map(process)
    }

    override fun setLastCallTime(time: Long) {
        localDataSource.setLastCallTime(time)
    }

    override fun getLastCallTime(): Long {
        return localDataSource.getLastCallTime()
    }

    override fun setCallStatus(callStatusKey: String, isClicked: Boolean) {
        localDataSource.setCallStatus(callStatusKey, isClicked)
    }

    override fun isCallStatusSet(callStatusKey: String): Boolean {
        return localDataSource.isCallStatusSet(callStatusKey)
    }

    override fun isConfigEnabled(): Boolean {
        return localDataSource.isConfigEnabled()
    }

    override fun isNightCallWindow(): Boolean {
        // When the night-call flag is off, this returns false at any hour.
        if (!faPreference.isNightCallConfigEnabled) return false

        val start = 21
        val end = 9

        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // The window wraps past midnight, so the test is an OR: hours 22 and 3 fall inside, while
        // hours 9 and 20 fall outside. The hour comes from the device's default time zone.
        return hour >= start || hour < end

    }

    override fun isSchedulerAvailable(): Boolean {
        val returningUserKey = getReturningUserKey()
        val isSchedulerRourter = returningUserKey.isNullOrEmpty()
        val isSchedulerEnabledForAll = faPreference.isSchedulerEnabled
        val isSchedulerEnabledForReturningUser = faPreference.isSchedulerReturningUserEnabled
        SchedulerLogger.log(isSchedulerEnabledForAll, isSchedulerEnabledForReturningUser, returningUserKey)
        // A null or empty returning-user key selects the all-users flag, and any other key selects
        // the returning-user flag. For example, an empty key with isSchedulerEnabled true gives
        // true whatever the returning-user flag is.
        return isSchedulerRourter && isSchedulerEnabledForAll ||
                !isSchedulerRourter && isSchedulerEnabledForReturningUser

    }

    override fun setCallBooked(callBooked: Boolean) {
        localDataSource.setCallBooked(callBooked)
    }

    override fun setReturningUserKey(returningUserKey: String?) {
        localDataSource.setReturningUserKey(returningUserKey)
    }

    override fun getReturningUserKey(): String? {
        return localDataSource.getReturningUserKey()
    }


}
