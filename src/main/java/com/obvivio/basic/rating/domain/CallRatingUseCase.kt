/*
 * Sits between the rating screens and CallRatingDataRepository. It builds request payloads from a
 * stored CallMarkDone and forwards fetches and posts to the repository. Feedback given to
 * submitFeedback is only saved as pending. submitPendingFeedback later reads it back and uploads
 * it when the network is up, working on an io thread with results observed on the main thread. The
 * post methods return Completables that send nothing until they are subscribed.
 */
package com.obvivio.basic.rating.domain

import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.basic.rating.data.model.CallMarkDone
import com.obvivio.basic.rating.data.model.CallRatingPostData
import app.assistant.api.FeedbackPostData
import app.userrating.data.RatingConfig
import com.obvivio.basic.rating.data.model.RatingDetails
import com.obvivio.basic.rating.data.repository.CallRatingDataRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CallRatingUseCase {

    private val repository = CallRatingDataRepository()

    /**
     * Returns early when nothing is pending or the device is offline, so the saved feedback waits
     * for a later call.
     */
    fun submitPendingFeedback() {
        val feedbackPostData = repository.getPendingFeedback() ?: return
        if (BaseObviVioUtils.isNetworkAvailable()) {
            val single = postFeedback(feedbackPostData)
            // Subscribing is what starts the request; the observer gets the completion or error on
            // the main thread.
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallRatingCompletableObserver())
        }
    }

    fun fetchRatingConfig(): Single<RatingConfig> {
        return repository.fetchRatingConfig()
    }

    fun getStoredCallMarkDone(): CallMarkDone? {
        return repository.getCallMarkDone()
    }

    /**
     * A bare rating with no chosen feedback items, so the details carry an empty list.
     */
    fun buildCallRatingPostData(callMarkDone: CallMarkDone, isExplicit: Boolean): CallRatingPostData {
        return CallRatingPostData(
                callMarkDone.eventId,
                callMarkDone.eventType,
                RatingDetails(emptyList(), callMarkDone.eventJson, isExplicit)
        )
    }

    fun buildFeedbackPostData(userRating: Int, feedbackList: List<String>, extraFeedback: String, callMarkDone: CallMarkDone, isExplicit: Boolean): FeedbackPostData {
        return FeedbackPostData(
                callMarkDone.eventId,
                callMarkDone.eventType,
                RatingDetails(feedbackList, callMarkDone.eventJson, isExplicit),
                userRating,
                extraFeedback)
    }

    /**
     * Only 4 and 5 count as positive. A 3, and any value outside 1 to 5, returns false.
     */
    fun isPositiveRating(rating: Int): Boolean {
        return rating == 4 || rating == 5
    }

    fun saveExpertUserName(expertUserName: String) {
        repository.saveExpertUserName(expertUserName)
    }

    /**
     * Saves rather than posts, with the payload marked as not explicit. It is sent later by
     * submitPendingFeedback.
     */
    fun submitFeedback(userRating: Int, feedbackList: List<String>, extraFeedback: String, callMarkDone: CallMarkDone) {
        val feedbackPostData = buildFeedbackPostData(userRating, feedbackList, extraFeedback, callMarkDone, false)
        repository.savePendingFeedback(feedbackPostData)
    }

    fun postFeedback(postData: FeedbackPostData): Completable {
        return repository.postFeedback(postData)
    }

    fun postCallRating(postData: CallRatingPostData): Completable {
        return repository.postCallRating(postData)
    }
}
