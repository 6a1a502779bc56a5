/*
 * Holds per-feed display switches parsed by Gson from the feed_metadata JSON. Titles, comments,
 * featured comments, sharing and likes are enabled by default, and remove-after-click is off.
 */
package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedMetaData {

    @SerializedName("enable_title")
    val isTitleEnabled: Boolean = true

    @SerializedName("enable_comment")
    val isCommentEnabled: Boolean = true

    @SerializedName("enable_featured_comment")
    val isFeatureCommentEnabled: Boolean = true

    @SerializedName("enable_share")
    val isShareEnabled: Boolean = true

    @SerializedName("enable_like")
    val isLikeEnabled: Boolean = true

    @SerializedName("remove_after_click")
    var shouldRemoveAfterClick: Boolean = false
        private set

    /**
     * A width:height string, "16:9" when the JSON omits it.
     */
    @SerializedName("image_aspect_ratio")
    val imageAspectRatio: String  = "16:9"
}
