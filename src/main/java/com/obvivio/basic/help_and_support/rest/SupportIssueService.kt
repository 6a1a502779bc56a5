/*
 * Declares the Retrofit endpoints for FAQ data, the user's issue list, one issue's conversation
 * and rating an issue. Paths are relative to the base URL of the adapter that creates the service.
 * Each call returns a Single that wraps the full Response, so HTTP error codes arrive in onSuccess
 * rather than in onError.
 */
package com.obvivio.basic.help_and_support.rest

import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.UserIssuesResponse
import io.reactivex.Single
import app.support.issues.ConversationSyncResponse
import app.support2.RatingFeedbackRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit REST client for Help & Support.
 */
interface SupportIssueService {

    @GET("customer_support")
    fun getFaqData(): Single<Response<FAQIssueMainData>>

    /**
     * The token goes out as a query parameter; for example, syncToken 5 requests
     * support/issue/sync?sync_token=5.
     */
    @GET("support/issue/sync")
    fun getUserIssues(@Query("sync_token") syncToken: Int): Single<Response<UserIssuesResponse>>

    // Fetches latest messages for one ticket
    @GET("support/issue/{issue_id}/sync")
    fun getIssueSync(
        @Path("issue_id") issueId: Int,
        @Query("sync_token") syncToken: Int
    ): Single<Response<ConversationSyncResponse>>

    // Sends user rating and feedback for an issue.
    @POST("support/issue/{issue_id}/rate")
    fun rateIssue(
        @Path("issue_id") issueId: Int,
        @Body obj: RatingFeedbackRequest
    ): Single<Response<Any>>
}
