/*
 * Sends feedback_popup analytics events through the CleverTap helper, one when the popup is viewed
 * and one when it is submitted. Both events send question_type as "snap", whatever text is passed
 * in.
 */
package com.obvivio.rating.domain.usecase

import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.ExceptionLogger

class RatingAnalyticsUseCase {

    fun sendSubmittedEvent(questionTypeText: String?, ratingIndex: Int?) {
        if (ratingIndex == null) {
            ExceptionLogger.v("RatingAnalyticsUseCase sendSubmittedEvent rating was null")
            return
        }
        // The rating is sent one-based: index 0 becomes 1 and index 4 becomes 5. A null index is
        // logged and no event is sent.
        BaseClevertapUtils.sendEventWithMap(
            "feedback_popup",
            EventMapBuilder.create(eventCount = 3)
                .put("status", "submitted")
                .put("question_type", "snap")
                .put("rating", ratingIndex + 1)
                .build()
        )
    }

    fun sendViewedEvent(questionTypeText: String?) {
        BaseClevertapUtils.sendEventWithMap(
            "feedback_popup",
            EventMapBuilder.create(eventCount = 2)
                .put("status", "viewed")
                .put("question_type", "snap")
                .build()
        )
    }

    companion object {
    }
}
