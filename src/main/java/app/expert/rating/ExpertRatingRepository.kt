/*
 * Wraps ExpertRatingManager for rating an expert call, building every payload from an
 * EventRecord's id, type and event JSON. A user rating is first stored through submitRating and
 * sent later by submitPendingRating, which runs postRating on the IO scheduler and observes on the
 * main thread. Mark-done posts go out through postMarkDone, and the caller subscribes to the
 * returned Completable.
 */
package app.expert.rating

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.base.utils.BaseUtils
import expert.ExpertRatingManager
import feedback4.EventRecord
import feedback4.EventWithExtra
import feedback4.ExtraInfo2 as FeedbackExtraInfo
import feedback4.RatingResponse
import feedback4.RatingWithExtra
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Builds and posts expert call ratings and call-mark-done events.
 */
class ExpertRatingRepository {

    private val remoteSource = ExpertRatingManager()

    /**
     * Posts a rating that was saved earlier, if there is one and the network is available.
     */
    fun submitPendingRating() {
        val pendingRating = remoteSource.ratingPostData
        // Without a saved post or a network connection, nothing is sent on this call.
        if (pendingRating != null && BaseUtils.isNetworkAvailable()) {
             // The empty observer discards the outcome, so a failed post is not reported here.
             postRating(postData = pendingRating)
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                 .subscribe(object : CompletableObserverAdapter(){})
        }
    }

    fun observeMarkDone(): Single<RatingResponse> {
        return remoteSource.coachCallRating
    }

    fun getCallMarkDone(): EventRecord? {
        return remoteSource.recentExpert
    }

    /**
     * Uses an empty feedback list, and copies the event's id, type and JSON from callMarkDone.
     */
    fun buildMarkDonePost(callMarkDone: EventRecord, isExplicit: Boolean): EventWithExtra {
        return EventWithExtra(
            callMarkDone.eventId,
            callMarkDone.eventType,
            FeedbackExtraInfo(emptyList(), callMarkDone.eventJson, isExplicit)
        )
    }

    /**
     * Has the same extra-info shape as buildMarkDonePost, but carries the chosen feedback and adds
     * the numeric rating and free-text feedback.
     */
    fun buildRatingPost(userRating: Int, feedbackList: List<String>, extraFeedback: String, callMarkDone: EventRecord, isExplicit: Boolean): RatingWithExtra {
        return RatingWithExtra(
            callMarkDone.eventId,
            callMarkDone.eventType,
            FeedbackExtraInfo(feedbackList, callMarkDone.eventJson, isExplicit),
            userRating,
            extraFeedback
        )
    }

    /** Ratings of 4 and 5 count as positive. */
    fun isPositiveRating(rating: Int): Boolean = rating == 4 || rating == 5

    fun cacheExpertUserName(expertUserName: String) {
        remoteSource.removeExpert(expertUserName)
    }

    /**
     * Saves the rating post locally so that [submitPendingRating] can post it.
     */
    fun submitRating(userRating: Int, feedbackList: List<String>, extraFeedback: String, callMarkDone: EventRecord) {
        // isExplicit is always false for ratings saved here.
        val postData = buildRatingPost(userRating, feedbackList, extraFeedback, callMarkDone, false)
        remoteSource.saveExpertData(postData)
    }

    /**
     * Sends through the manager's submitPostData, whereas postMarkDone goes through submitRating.
     */
    fun postRating(postData: RatingWithExtra): Completable {
        return remoteSource.submitPostData(postData)
    }

    fun postMarkDone(postData: EventWithExtra): Completable {
        return remoteSource.submitRating(postData)
    }
}
