/*
 * Passes each call straight to RtcApiService with no caching or mapping; the Singles are cold, so
 * every subscription sends a new request, and the subscriber chooses the threads.
 */
package rtccall

import app.apiresult.RTCV3Config as RtcV3Config
import app.apiresult.SuccessResponse
import io.reactivex.Single

class RtcRepository(private val apiServiceV3: RtcApiService) {

    fun getEligibility(source: String): Single<RtcV3Config> {
        return apiServiceV3.getEligibilityInfo(source)
    }

    fun bookCall(source: String): Single<SuccessResponse> {
        return apiServiceV3.bookCall(source)
    }

    fun getOnboardingInfo(
        preAuthKey: String,
        returningUserFlow: String?,
    ): Single<RtcV3Config> {
        return apiServiceV3.getOnboardingInfo(preAuthKey, returningUserFlow)
    }
}
