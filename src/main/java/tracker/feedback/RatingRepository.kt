package tracker.feedback

import feedback2.RatingFeedback
import feedback3.RatingResponse
import io.reactivex.Completable
import io.reactivex.Single

/** The trackers' feedback prompt: the prompt for a tracker, the user's answer, and dismissing it. */
interface RatingRepository {
    fun fetchRating(ratingKey: String): Single<RatingResponse>
    fun submitFeedback(feedback: RatingFeedback): Completable
    fun dismiss(ratingKey: String)
}
