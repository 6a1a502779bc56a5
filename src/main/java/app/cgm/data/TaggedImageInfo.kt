package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Each field maps to the JSON key named in its annotation, so renaming a property never changes
 * the wire format. Every field is optional; tagging defaults to off.
 */
data class TaggedImageInfo (
  @c("resized_image_url") val resizedImageUrl: String? = null,
  @c("original_image_url") val originalImageUrl: String? = null,
  @c("image_tagging_enabled") val taggedImageEnabled: Boolean = false,
  @c("add_image_cta_text") val addImageCtaText: String? = null,
  @c("tagged_image_log_id") val taggedImageLogId: String? = null,
  @c("thumbnail_image_url") val thumbnailImageUrl: String? = null,
  @c("snap_image_id") val snapImageId: Int? = null,
  @c("snap_source") val snapSource: Int? = null,
  @c("snap_uuid") val snapUUID: String? = null
)
