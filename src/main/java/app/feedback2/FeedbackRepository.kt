/*
 * Serves rating data through two RatingApi instances and local preferences. Fetching rating info
 * goes through the second API instance. Submitting feedback goes through the first. Dismissing a
 * rating makes no network call and only records local state in TrackerFeedbackPreference, chosen
 * by the rating key.
 */
package app.feedback2

import feedback2.RatingFeedback
import feedback3.RatingResponse
import io.reactivex.Completable
import io.reactivex.Single
import rating.api.RatingApi
import tracker.feedback.RatingRepository

class FeedbackRepository(
    private val feedbackApi: RatingApi,
    private val feedbackApiV2: RatingApi,
    private val preference: TrackerFeedbackPreference
) : RatingRepository {

    override fun fetchRating(ratingKey: String): Single<RatingResponse> {
        // Reads use feedbackApiV2, while submitFeedback below uses feedbackApi.
        return feedbackApiV2.getRatingInfo(ratingKey)
    }

    override fun submitFeedback(feedback: RatingFeedback): Completable {
        return feedbackApi.submitRating(feedback)
    }

    override fun dismiss(ratingKey: String) {
        // "dashboard_revamp" sets the submitted flag to true. Each tracker key stores
        // System.currentTimeMillis() through the setter's default. Any other key matches no branch
        // and does nothing, with no error.
        when (ratingKey) {
            "dashboard_revamp" -> preference.setDashboardFeedbackSubmitted()
            "sleep_tracker" -> preference.setSleepFeedbackSubmissionDate()
            "food_tracker" -> preference.setFoodFeedbackSubmissionDate()
            "workout_tracker" -> preference.setActivityFeedbackSubmissionDate()
            "weight_tracker" -> preference.setWeightFeedbackSubmissionDate()
            "water_tracker" -> preference.setWaterFeedbackSubmissionDate()
            "steps_tracker" -> preference.setStepsFeedbackSubmissionDate()
            "medicine_tracker" -> preference.setMedicineFeedbackSubmissionDate()
        }
    }
}
