/*
 * Declares four referral HTTP calls as suspend functions that Retrofit turns into requests. Each
 * call returns its parsed response body, or throws when the request fails.
 */
package com.obvivio.basic.referral

import app.referralrequests.ApplyCodeRequest
import app.referralrequests.RenvoNoRequest as CoachShareRequest
import app.referral.CodeAppliedResponseDto
import app.referral.ExpertShareResponseDto
import app.referral.ReferralDetailsDto
import app.referral.ReferralHistoryDetailsDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Coroutine-friendly Retrofit interface for referral endpoints.
 */
interface ReferralApi {

    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment of the base URL.
     */
    @GET("/api/v6/referrals/details/")
    suspend fun fetchReferralDetails(): ReferralDetailsDto

    @GET("/api/v6/referrals/history")
    suspend fun fetchReferralHistory(): ReferralHistoryDetailsDto

    /**
     * Retrofit's configured converter serializes the request object as the request body.
     */
    @POST("/api/v2/referral/")
    suspend fun applyReferralCode(
        @Body applyReferralCodeDto: ApplyCodeRequest
    ): CodeAppliedResponseDto

    @POST("/api/v6/referrals/expert-referral-url")
    suspend fun postExpertReferralUrl(
        @Body expertRelationTypes: CoachShareRequest
    ): ExpertShareResponseDto
}
