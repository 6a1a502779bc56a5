/*
 * Holds one in_app_review flag for Gson, true unless given.
 */
package app.userrating.data

import com.google.gson.annotations.SerializedName

class RatingConfig(
    @field:SerializedName("in_app_review")
    private val inAppReview: Boolean = true
)
