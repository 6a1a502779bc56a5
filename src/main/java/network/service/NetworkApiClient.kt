/*
 * Implements NetworkApi by forwarding each call unchanged to a Retrofit ApiService built on the
 * authorized adapter. The service is created lazily on the first call and then reused by every
 * method.
 */
package network.service

import api.ApiService
import app.challenge.ChallengeDetails
import app.challenge.CompletionLogRequest
import com.obvivio.base.utils.BaseApiUtils
import goals.feedback.ChallengeTaskStatus
import goals.feedback.FailureFeedbackBody
import goals.feedback.FailureOptions
import io.reactivex.Completable
import io.reactivex.Single

class NetworkApiClient : NetworkApi {

    /**
     * The default synchronized mode of lazy means concurrent first calls still create only one
     * service.
     */
    private val apiService: ApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ApiService::class.java)
    }

    private fun getApi(): ApiService = apiService

    override fun postMealLog(postBody: ChallengeTaskStatus): Completable {
        return getApi().postMealLog(postBody)
    }

    override fun postWorkoutLog(postBody: FailureFeedbackBody): Completable {
        return getApi().postWorkoutLog(postBody)
    }

    override fun postFoodLog(postBody: CompletionLogRequest): Completable {
        return getApi().postFoodLog(postBody)
    }

    override fun fetchStatus(): Single<FailureOptions> {
        return getApi().fetchStatus()
    }

    /**
     * Null ids are passed straight through to the service.
     */
    override fun fetchCompletionLog(id: Int?, completionLogId: Int?): Single<ChallengeDetails> {
        return getApi().fetchCompletionLog(id, completionLogId)
    }
}
