/*
 * Sends view and submit events for the feedback popup to CleverTap, both under a single event
 * name.
 */
package rating.ui2

import com.obvivio.base.CleverTapAnalytics
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder

class RatingAnalytics {

    companion object {
        private const val EVENT_NAME = "feedback_popup"
    }

    /**
     * Each call tracks one event with status viewed and question_type snap.
     */
    fun sendViewedEvent(questionTypeText: String?) {
        val map = EventMapBuilder.create(2)
            .put("status", "viewed")
            .put("question_type", "snap")
            .build()
        CleverTapAnalytics.trackEvent(EVENT_NAME, map!!)
    }

    fun sendSubmittedEvent(questionTypeText: String?, ratingIndex: Int?) {

        // A null rating is logged as a non-fatal and no event is sent.
        if (ratingIndex == null) {
            CrashReporter.logNonFatal("RatingAnalyticsUseCase sendSubmittedEvent rating was null")
            return
        }


        // The map holds three entries, and a rating index of 4 is reported as rating 5.
        val map = EventMapBuilder.create(3)
            .put("status", "submitted")
            .put("question_type", "snap")
            .put("rating", ratingIndex + 1) // actual add 1 index is 0 for rating 1 star
            .build()
        CleverTapAnalytics.trackEvent(EVENT_NAME, map!!)
    }

}
