/*
 * Implements ExpertConnectState on top of a remote RtcRepository, a local RtcV3Repository and
 * feature flags. Stored state such as the booking flag, last booked time and returning-user key is
 * read and written straight through the local store. fetchCallStatus and fetchPreAuthStatus read
 * the cached config first. They call the server only when forced or when the cached eligibility is
 * null, and they save each server result locally before emitting it. isCallActive and
 * isBookingPending are computed on every read from the flags, the device clock or the stored key.
 */
package app.coach.call

import app.apiresult.RTCV3Config as RtcV3Config
import app.apiresult.SuccessResponse
import app.featureflags2.FeatureFlagPreferences
import expert.connect.state.ExpertConnectState
import io.reactivex.Single
import java.util.Calendar
import app.ixrirel.analytics.RealtimeAnalytics
import rtc.preference.RtcV3Repository
import rtccall.RtcRepository

class CoachCallRepository(private val remoteDataSource: RtcRepository, private val localDataSource: RtcV3Repository, private val faPreference: FeatureFlagPreferences) : ExpertConnectState {
    override val isCallActive: Boolean

        get() {
            // When the flag is on, this is true from 21:00 to 08:59 device local time: hour 22 or
            // hour 3 gives true, while hour 9 or hour 20 gives false. With the flag off it is
            // always false.
            if (faPreference.isNightCallConfigEnabled) {
                val calendar = Calendar.getInstance()
                val currentHour = calendar[Calendar.HOUR_OF_DAY]
                return currentHour >= 21 || currentHour < 9
            }
            return false
        }

    override fun setCallStatusClicked(callStatusKey: String, isClicked: Boolean) {
        localDataSource.setCallStatus(callStatusKey, isClicked)
    }

    override fun isCallStatusShown(callStatusKey: String): Boolean {
        return localDataSource.hasCallStatus(callStatusKey)
    }

    override val isBookingPending: Boolean

        get() {
            // Every read of this getter also sends a scheduler-status analytics event, so reading
            // it is not free of side effects.
            val returningUserKey = getReturningUserKey()
            val isEnabled = faPreference.isSchedulerEnabled
            val isReturningUserEnabled = faPreference.isSchedulerReturningUserEnabled
            RealtimeAnalytics.logSchedulerStatus(isEnabled, isReturningUserEnabled, returningUserKey)
            // A missing or empty key (new user) depends only on isSchedulerEnabled, and a
            // non-empty key depends only on isSchedulerReturningUserEnabled. For example, a null
            // key with the scheduler enabled gives true.
            return (returningUserKey.isNullOrEmpty() && isEnabled) || (!returningUserKey.isNullOrEmpty() && isReturningUserEnabled)
        }

    override fun setLastShownTime(time: Long) {
        localDataSource.setLastCallBookedTime(time)
    }

    override fun setCallBooked(callBooked: Boolean) {
        localDataSource.setCanBookRtcV3Call(callBooked)
    }

    override fun setReturningUserKey(returningUserKey: String?) {
        localDataSource.setReturningUserKey(returningUserKey)
    }

    override fun fetchCallStatus(source: String, shouldForceFetchFromServer: Boolean): Single<RtcV3Config> {
        // blockingGet blocks the calling thread until the local config is read, and it runs even
        // when a forced fetch then ignores the result.
        var rtcV3Config: RtcV3Config = localDataSource.getRtcV3Config().blockingGet()
        // The cache is used only when the call is not forced and isEligible is non-null. Otherwise
        // the eligibility response is saved through storeFetchResult before subscribers see it.
        return if (!shouldForceFetchFromServer && rtcV3Config.isEligible != null) Single.just<RtcV3Config>(rtcV3Config) else remoteDataSource.getEligibility(source).map { this.storeFetchResult(it) }
    }

    override val lastShownTime: Long

        get() {
            return localDataSource.getLastCallBookedTime()
        }

    override val isCallBooked: Boolean

        get() {
            return localDataSource.canBookRtcV3Call()
        }

    override fun fetchExpertStatus(source: String): Single<SuccessResponse> {
        return remoteDataSource.bookCall(source)
    }

    override fun fetchPreAuthStatus(shouldForceFetchFromServer: Boolean, preAuthKey: String, returningUserKey: String?): Single<RtcV3Config> {
        var rtcV3Config: RtcV3Config = localDataSource.getRtcV3Config().blockingGet()
        // Uses the same cache rule as fetchCallStatus, but a server fetch goes to
        // getOnboardingInfo with the pre-auth and returning-user keys.
        return if (!shouldForceFetchFromServer && rtcV3Config.isEligible != null) Single.just<RtcV3Config>(rtcV3Config) else remoteDataSource.getOnboardingInfo(preAuthKey, returningUserKey).map { this.storeResult(it) }
    }

    override fun getReturningUserKey(): String? {
        return localDataSource.getReturningUserKey()
    }

    /**
     * Saves the config as a side step inside the map stage and passes the same object on
     * unchanged.
     */
    private fun storeResult(it: RtcV3Config): RtcV3Config {
        localDataSource.saveRtcV3Config(it)
        return it
    }

    private fun storeFetchResult(it: RtcV3Config): RtcV3Config {
        localDataSource.saveRtcV3Config(it)
        return it
    }
}
