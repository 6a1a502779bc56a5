/*
 * Retrofit interface with one path for reading tracker state and posting a completion request.
 * Both calls answer with OnboardingTrackerResponse in an RxJava Single.
 */
package trackers.onboarding.api

import com.obvivio.basic.trackers_onboarding.data.model.OnboardingTrackerResponse
import io.reactivex.Single
import app.dashboard2.DashboardTrackingFlowDoneRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface OnboardingTrackerService {

    @GET("app_dashboard/")
    fun getOnboardingTracker(): Single<OnboardingTrackerResponse>

    /**
     * Same relative path as the GET, resolved against the adapter's base URL.
     */
    @POST("app_dashboard/")
    fun postOnboardingTracker(
        @Body dataTrackingComplete: DashboardTrackingFlowDoneRequest
    ): Single<OnboardingTrackerResponse>
}
