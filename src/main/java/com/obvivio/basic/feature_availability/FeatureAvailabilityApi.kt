/*
 * Exposes the feature availability service as Rx streams: kill-switch status as a Single or an
 * Observable, and a feature map for this device. The Retrofit service is built lazily on first
 * use. Both kill-switch calls update the stored kill_switch_api_last_ts timestamp whenever a
 * Response arrives, whatever its HTTP status.
 */
package com.obvivio.basic.feature_availability

import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import featureapi.FeatureAvailabilityService
import com.obvivio.basic.feature_availability.KillSwitchData as KillSwitchStatus
import app.featureflags2.FeatureModel as FeatureStatus
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response

object FeatureAvailabilityApi {

    private val featureAvailabilityApiService: FeatureAvailabilityService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(FeatureAvailabilityService::class.java)
    }

    fun getKillSwitchStatusSingle(): Single<Response<KillSwitchStatus>> =
        featureAvailabilityApiService.getKillSwitchStatus().doOnSuccess { clearKillSwitchTimestamp() }

    /**
     * The timestamp is updated only when the stream completes, not on each emission.
     */
    fun getKillSwitchCompletable(): Observable<Response<KillSwitchStatus>> {
        return featureAvailabilityApiService.getKillSwitchStatusObservable()
            .doOnComplete { clearKillSwitchTimestamp() }
    }

    fun fetchFeatureStatusMap(): Single<Response<Map<String, FeatureStatus>>> {
        // When getDeviceId returns null, an empty string is passed instead.
        return featureAvailabilityApiService.getFeatureAvailability(BaseUtils.getDeviceId() ?: "")
    }

    private fun clearKillSwitchTimestamp() {
        BucketPreferences.getInstance().updateTimestamp("kill_switch_api_last_ts")
    }
}
