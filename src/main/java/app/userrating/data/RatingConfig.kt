package app.userrating.data

import com.google.gson.annotations.SerializedName as c

/**
 * In-app review is on unless the payload sets it to false.
 */
class RatingConfig(
    @field:c("in_app_review")
    private val inAppReview: Boolean = true
)
