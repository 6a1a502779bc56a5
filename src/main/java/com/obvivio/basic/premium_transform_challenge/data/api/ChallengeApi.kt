/*
 * Thin client for transform-challenge endpoints. It builds the authorized Retrofit service on
 * first use, and each call turns the Int challenge id into its decimal string, so 42 becomes "42"
 * in the request.
 */
package com.obvivio.basic.premium_transform_challenge.data.api

import com.google.gson.i_2
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import iw.ChallengeService
import app.challenge.premium.ChallengeDetails
import jw.ChallengeProgress
import retrofit2.Response

object ChallengeApi {

    /**
     * The service is created once, on first access, and then shared by all three calls.
     */
    private val apiServiceLazy by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ChallengeService::class.java)
    }

    private val apiService: ChallengeService
        get() = apiServiceLazy

    fun getChallengeDetails(challengeId: Int): Single<Response<ChallengeDetails>> {
        return apiService.fetchChallengeDetails(challengeId.toString())
    }

    fun getChallengeProgress(challengeId: Int): Single<Response<ChallengeProgress>> {
        return apiService.fetchChallengeProgress(challengeId.toString())
    }

    fun getChallengeStatus(challengeId: Int): Single<Response<i_2>> {
        return apiService.fetchChallengeStatus(challengeId.toString())
    }

}
