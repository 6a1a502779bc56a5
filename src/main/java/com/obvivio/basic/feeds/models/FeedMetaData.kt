package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
class FeedMetaData {

    /**
     * These defaults apply only when the constructor runs; flags missing from the payload
     * otherwise stay as initialized.
     */
    @c("enable_title")
    val isTitleEnabled: Boolean = true

    @c("enable_comment")
    val isCommentEnabled: Boolean = true

    @c("enable_featured_comment")
    val isFeatureCommentEnabled: Boolean = true

    @c("enable_share")
    val isShareEnabled: Boolean = true

    @c("enable_like")
    val isLikeEnabled: Boolean = true

    @c("remove_after_click")
    var shouldRemoveAfterClick: Boolean = false
        private set

    /**
     * Kept as a string in "width:height" form, for example "16:9".
     */
    @c("image_aspect_ratio")
    val imageAspectRatio: String  = "16:9"
}
