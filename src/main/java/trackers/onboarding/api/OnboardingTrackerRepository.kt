/*
 * Single shared entry point for the onboarding tracker calls. The Retrofit service is built from
 * the authorized adapter on first use and then reused. Both methods return the Single without
 * subscribing, so no request runs until someone subscribes.
 */
package trackers.onboarding.api

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.trackers_onboarding.data.model.OnboardingTrackerResponse
import io.reactivex.Single
import app.dashboard2.DashboardTrackingFlowDoneRequest

@StabilityInferred(parameters = 0)
object OnboardingTrackerRepository {
    private val service: OnboardingTrackerService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(OnboardingTrackerService::class.java)
    }

    fun getOnboardingTracker() =
        service.getOnboardingTracker()

    fun postDataTracking(request: DashboardTrackingFlowDoneRequest): Single<OnboardingTrackerResponse> =
        service.postOnboardingTracker(request)
}
