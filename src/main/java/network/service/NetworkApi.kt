/*
 * Declares the network calls: posts return a Completable, which carries only success or failure,
 * and fetches return a Single with one result.
 */
package network.service

import app.challenge.ChallengeDetails
import app.challenge.CompletionLogRequest
import goals.feedback.ChallengeTaskStatus
import goals.feedback.FailureFeedbackBody
import goals.feedback.FailureOptions
import io.reactivex.Completable
import io.reactivex.Single

interface NetworkApi {
    fun postMealLog(postBody: ChallengeTaskStatus): Completable
    fun postWorkoutLog(postBody: FailureFeedbackBody): Completable
    fun postFoodLog(postBody: CompletionLogRequest): Completable
    fun fetchStatus(): Single<FailureOptions>
    /**
     * Accepts null for either id.
     */
    fun fetchCompletionLog(id: Int?, completionLogId: Int?): Single<ChallengeDetails>
}
