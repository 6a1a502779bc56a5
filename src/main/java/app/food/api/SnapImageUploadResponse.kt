package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * Response for an image upload. Equality and hashing cover all six fields, so two responses match
 * only when uuid, image ids, both food flags and both auto-log fields agree.
 */
class SnapImageUploadResponse {
    @SerializedName("uuid")
    lateinit var uuid: String

    @SerializedName("image_ids")
    var imageIds: List<Long>? = null

    @SerializedName("is_food_detected")
    var isFoodDetected: Boolean? = null

    @SerializedName("is_food_processed")
    var isFoodProcessed: Boolean? = null

    /** Whether the server logs the detected foods itself; then autoLogId names that log. */
    @SerializedName("is_auto_log_enabled")
    var isAutoLogEnabled: Boolean? = null

    @SerializedName("auto_log_id")
    var autoLogId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapImageUploadResponse) return false

        if (uuid != other.uuid) return false
        if (imageIds != other.imageIds) return false
        if (isFoodDetected != other.isFoodDetected) return false
        if (isFoodProcessed != other.isFoodProcessed) return false
        if (isAutoLogEnabled != other.isAutoLogEnabled) return false
        if (autoLogId != other.autoLogId) return false

        return true
    }

    override fun hashCode(): Int {
        // uuid is lateinit, so calling hashCode, equals or toString before it is set throws
        // UninitializedPropertyAccessException.
        var result = uuid.hashCode()
        result = 31 * result + (imageIds?.hashCode() ?: 0)
        result = 31 * result + (isFoodDetected?.hashCode() ?: 0)
        result = 31 * result + (isFoodProcessed?.hashCode() ?: 0)
        result = 31 * result + (isAutoLogEnabled?.hashCode() ?: 0)
        result = 31 * result + (autoLogId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SnapImageUploadResponse(uuid=$uuid, imageIds=$imageIds, isFoodDetected=$isFoodDetected, isFoodProcessed=$isFoodProcessed)"
    }
}
