/*
 * Thin pass-through to the Retrofit service: each method forwards its arguments unchanged and
 * returns the service's Single, so nothing is requested until a caller subscribes, and threading
 * is left to the caller.
 */
package com.obvivio.basic.help_and_support.rest

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.UserIssuesResponse
import faqmodels.FAQIssueFeedbackRequest
import faqresponses.FAQIssueResponse
import io.reactivex.Single
import retrofit2.Response

object FAQIssueApi {

    /**
     * Built on first access from the authorized adapter, so no service exists until one of the
     * fetch or submit calls runs.
     */
    private val faqIssueApiService: FAQIssueService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FAQIssueService::class.java)
    }

    fun fetchFaqData(): Single<Response<FAQIssueMainData>> {
        return faqIssueApiService.getFaqData()
    }

    fun fetchIssueDetails(issueId: Int, syncToken: Int): Single<Response<FAQIssueResponse>> {
        return faqIssueApiService.getIssueDetails(issueId, syncToken)

    }

    fun fetchUserIssues(syncToken: Int): Single<Response<UserIssuesResponse>> {
        return faqIssueApiService.getUserIssues(syncToken)
    }


    fun submitIssue(
        issueId: Int,
        obj: FAQIssueFeedbackRequest
    ): Single<Response<Any?>> {
        return faqIssueApiService.postIssueFeedback(issueId, obj)
    }
}
