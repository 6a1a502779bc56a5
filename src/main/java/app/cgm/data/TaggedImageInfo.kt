/*
 * Describes an image tagged to a log: resized, original and thumbnail URLs, the snap identifiers,
 * and a flag for whether image tagging is enabled.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable or defaulted, so a bare instance holds null everywhere except
 * taggedImageEnabled, which is false.
 */
data class TaggedImageInfo (
  @SerializedName("resized_image_url") val resizedImageUrl: String? = null,
  @SerializedName("original_image_url") val originalImageUrl: String? = null,
  @SerializedName("image_tagging_enabled") val taggedImageEnabled: Boolean = false,
  @SerializedName("add_image_cta_text") val addImageCtaText: String? = null,
  @SerializedName("tagged_image_log_id") val taggedImageLogId: String? = null,
  @SerializedName("thumbnail_image_url") val thumbnailImageUrl: String? = null,
  @SerializedName("snap_image_id") val snapImageId: Int? = null,
  @SerializedName("snap_source") val snapSource: Int? = null,
  @SerializedName("snap_uuid") val snapUUID: String? = null
)
