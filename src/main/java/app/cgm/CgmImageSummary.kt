/*
 * Describes a tagged image attached to a glucose log: glucose value, header, notes with their
 * header, placeholder text, per-size image URLs and the original image URL.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a JSON payload may omit any key; each imageInfo entry carries a
 * dimension_id, the same key Dimension uses.
 */
data class CgmImageSummary(
    @SerializedName("glucose_value")
    val glucoseValue: String? = null,
    @SerializedName("header_text")
    val headerText: String? = null,
    @SerializedName("image_info")
    val imageInfo: List<ImageInfo>? = null,
    @SerializedName("notes")
    val notes: String? = null,
    @SerializedName("notes_header_text")
    val notesHeaderText: String? = null,
    @SerializedName("placeholder_text")
    val placeholderText: String? = null,
    @SerializedName("tagged_image_log_id")
    val taggedImageLogId: String? = null,
    @SerializedName("original_image_url")
    val originalImageUrl: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
)
