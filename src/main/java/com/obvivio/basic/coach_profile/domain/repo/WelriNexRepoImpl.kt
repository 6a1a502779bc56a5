/*
 * Fetches an expert's coach profile by handing the id to a Retrofit-created API service and
 * returning its Single unchanged.
 */
package com.obvivio.basic.coach_profile.domain.repo

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import profileapi.CoachProfileApi
import profilemodel.CoachProfileResponse
import profilerepo.CoachProfileRepo

class WelriNexRepoImpl: CoachProfileRepo {
    /**
     * Created on first use, so the authorized adapter is only requested once a profile is fetched.
     */
    private val apiService : CoachProfileApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(CoachProfileApi::class.java)
    }

   override fun getExpertProfile(expertId: Int): Single<CoachProfileResponse> {
        return apiService.getExpertProfile(expertId)
    }
}
