/*
 * Holds tagged-image data that Gson maps from snake_case JSON keys: resized, original and
 * thumbnail URLs, a tagging-enabled flag, call-to-action text and snap identifiers. Every
 * parameter has a default, so keys absent from the JSON leave null, or false for the flag.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class TaggedImageInfo(
    @SerializedName("resized_image_url")
    val resizedImageUrl: String? = null,
    @SerializedName("original_image_url")
    val originalImageUrl: String? = null,
    @SerializedName("image_tagging_enabled")
    val taggedImageEnabled: Boolean = false,
    @SerializedName("add_image_cta_text")
    val addImageCtaText: String? = null,
    @SerializedName("tagged_image_log_id")
    val taggedImageLogId: String? = null,
    @SerializedName("thumbnail_image_url")
    val thumbnailImageUrl: String? = null,
    @SerializedName("snap_image_id")
    val snapImageId: Int? = null,
    @SerializedName("snap_source")
    val snapSource: Int? = null,
    @SerializedName("snap_uuid")
    val snapUUID: String? = null
)
