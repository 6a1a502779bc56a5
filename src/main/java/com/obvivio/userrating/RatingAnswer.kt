package com.obvivio.userrating

import com.google.gson.annotations.SerializedName

/**
 * One entry of a rating publish request: the events to send and the name of the table they go to,
 * e.g. "UserRatingPublishDetail" or "Gratification".
 */
class RatingAnswer(
    @SerializedName("data")
    val data: List<*>,
    @SerializedName("table_name")
    val type: String,
)
