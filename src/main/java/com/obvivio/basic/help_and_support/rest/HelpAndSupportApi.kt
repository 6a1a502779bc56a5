/*
 * Forwards each help-and-support call to a single Retrofit-generated SupportIssueService built
 * from the authorized adapter of BaseApiUtils. Callers get back the Single of the raw Response, so
 * they must check isSuccessful and the body themselves.
 */
package com.obvivio.basic.help_and_support.rest

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.UserIssuesResponse
import io.reactivex.Single
import app.support.issues.ConversationSyncResponse
import app.support2.RatingFeedbackRequest
import retrofit2.Response

/**
 * REST API client for Help & Support.
 */
object HelpAndSupportApi {

    /**
     * The service is built on first use and then reused; lazy's default mode is synchronized, so
     * threads racing on the first call still share one instance.
     */
    private val retrofitService: SupportIssueService by lazy { createService() }

    private fun createService(): SupportIssueService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(SupportIssueService::class.java)
    }

    /**
     * Every public method reads the service through this getter, so all of them share the lazily
     * created service.
     */
    private val service: SupportIssueService
        get() = retrofitService

    fun getFaqData(): Single<Response<FAQIssueMainData>> {
        return service.getFaqData()
    }

    fun getUserIssues(syncToken: Int): Single<Response<UserIssuesResponse>> {
        return service.getUserIssues(syncToken)
    }

    // Fetches latest messages for one ticket
    fun getIssueSync(issueId: Int, syncToken: Int): Single<Response<ConversationSyncResponse>> {
        return service.getIssueSync(issueId, syncToken)
    }

    // Sends user rating and feedback for an issue.
    fun rateIssue(
        issueId: Int,
        obj: RatingFeedbackRequest
    ): Single<Response<Any>> {
        return service.rateIssue(issueId, obj)
    }
}
