/*
 * Holds the Gson-parsed reply to a feed view request: a status string and a result whose
 * feed_expired flag stays true when the key is absent.
 */
package com.obvivio.basic.feeds.models

import com.google.gson.annotations.SerializedName

class FeedViewResponse {
    @SerializedName("result")
    var result: Result? = null
        private set
    @SerializedName("status")
    var status: String? = null
        private set

    class Result {
        @SerializedName("feed_expired")
        val isFeedExpired: Boolean = true
    }
}
