/*
 * Reads and updates the onboarding tracker state through an OnboardingTrackerService. Each call
 * returns a z_2 stream of OnboardingTrackerResponse.
 */
package com.obvivio.basic.trackers_onboarding.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.trackers_onboarding.data.model.OnboardingTrackerResponse
import io.reactivex.z_2
import k00.OnboardingTrackerService
import l00.OnboardingTrackerRequest

// API service provider
object OnboardingTrackerApi {
    /**
     * The service is created on first use, so the authorized Retrofit adapter is not built until
     * the first fetch or update call.
     */
    private val apiService: OnboardingTrackerService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create<OnboardingTrackerService>(OnboardingTrackerService::class.java)
    }

    fun fetchTrackerState(): z_2<OnboardingTrackerResponse> {
        return apiService.getTrackerState()
    }

    fun updateTrackerState(request: OnboardingTrackerRequest): z_2<OnboardingTrackerResponse> {
        return apiService.postTrackerState(request)
    }
}
