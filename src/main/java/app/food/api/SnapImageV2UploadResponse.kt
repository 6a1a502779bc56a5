/*
 * Holds a deserialised upload reply: two food flags for the whole request plus one ImageInfo per
 * image. All three classes here compare by field values, so replies match only when both flags and
 * every ImageInfo entry match.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

class SnapImageV2UploadResponse {
    @SerializedName("is_food_detected")
    var isFoodDetected: Boolean? = null

    @SerializedName("is_food_processed")
    var isFoodProcessed: Boolean? = null

    /**
     * Null and an empty list are not equal here, so a reply with no images_info key differs from
     * one with an empty array.
     */
    @SerializedName("images_info")
    var imagesInfo: List<ImageInfo>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapImageV2UploadResponse) return false

        if (isFoodDetected != other.isFoodDetected) return false
        if (isFoodProcessed != other.isFoodProcessed) return false
        // List equality checks the entries in order through ImageInfo.equals, so the same images
        // in another order make the replies differ.
        if (imagesInfo != other.imagesInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flag or list adds 0, so a reply with all three null hashes to 0.
        var result = isFoodDetected?.hashCode() ?: 0
        result = 31 * result + (isFoodProcessed?.hashCode() ?: 0)
        result = 31 * result + (imagesInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SnapImageV2UploadResponse(isFoodDetected=$isFoodDetected, isFoodProcessed=$isFoodProcessed, imagesInfo=$imagesInfo)"
    }

    /**
     * uuid and imageHash are lateinit, so if the JSON lacks either key, reading it, and so equals,
     * hashCode or toString, throws UninitializedPropertyAccessException.
     */
    class ImageInfo {
        @SerializedName("image_id")
        var imageId: Long = 0L

        @SerializedName("uuid")
        lateinit var uuid: String

        @SerializedName("image_hash")
        lateinit var imageHash: String

        @SerializedName("status")
        var status: Int = 0

        @SerializedName("error")
        var error: String? = null

        @SerializedName("retry")
        var retry: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageInfo) return false

            if (imageId != other.imageId) return false
            if (uuid != other.uuid) return false
            if (imageHash != other.imageHash) return false
            if (status != other.status) return false
            if (error != other.error) return false
            if (retry != other.retry) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageId.hashCode()
            result = 31 * result + uuid.hashCode()
            result = 31 * result + imageHash.hashCode()
            // An Int is its own hash, so status is added directly.
            result = 31 * result + status
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + retry.hashCode()
            return result
        }

        override fun toString(): String {
            return "ImageInfo(imageId=$imageId, uuid=$uuid, imageHash=$imageHash, status=$status, error=$error, retry=$retry)"
        }
    }
}
