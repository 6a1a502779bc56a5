/*
 * Gson target whose JSON "result" array becomes the list of FeedSource items.
 */
package com.obvivio.basic.feeds.models

import com.google.gson.annotations.SerializedName

class FeedSourceListResponse {

    @SerializedName("result")
    var sourceList: List<FeedSource>? = null

}
