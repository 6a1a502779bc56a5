package com.obvivio.userrating

import com.google.gson.annotations.SerializedName

/**
 * Gson maps inAppReview to the in_app_review JSON key.
 */
class RatingAnswer(
    @SerializedName("in_app_review")
    val inAppReview: Boolean = true
)
