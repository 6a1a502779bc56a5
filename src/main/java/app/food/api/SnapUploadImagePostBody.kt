/*
 * Request body for an image upload, written to JSON by Gson under the snake_case names given. All
 * properties are private, so the body is built once and read only through serialization or data
 * class equality. Nested SnapImageMeta is a plain class with hand-written equality, so metadata
 * lists compare by content.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class SnapUploadImagePostBody(
    @SerializedName("source") private val source: Int,
    @SerializedName("is_background_upload") private val isBackgroundUpload: Boolean,
    @SerializedName("image_timestamps") private val imageTimestamps: List<Long>,
    @SerializedName("images_meta") private val imagesMetas: List<SnapImageMeta>?,
    @SerializedName("meal_type") private val mealType: String?,
    @SerializedName("images_look_back") private val isLookBack: List<Boolean>?,
    @SerializedName("is_look_back_upload_pending") private val isLookBackUploadPending: Boolean?,
    @SerializedName("is_signup_ob_done") private val isSignupObDone: Boolean?,
    @SerializedName("image_hashes") private val imageHash: List<String?>?,
) {
    /**
     * Location and recognised text for one image; Gson skips null fields by default when writing
     * JSON.
     */
    class SnapImageMeta(
        @SerializedName("image_lat") private val lat: Double?,
        @SerializedName("image_lng") private val lng: Double?,
        @SerializedName("ocr_text") private val textsFromImage: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SnapImageMeta) return false

            if (lat != other.lat) return false
            if (lng != other.lng) return false
            // Text is compared last; two metas match only when all three values are equal.
            return textsFromImage == other.textsFromImage
        }

        override fun hashCode(): Int {
            // A null coordinate hashes to 0 through Kotlin's nullable hashCode, so null fields do
            // not throw.
            var result = lat.hashCode()
            result = 31 * result + lng.hashCode()
            result = 31 * result + textsFromImage.hashCode()
            return result
        }

        override fun toString(): String {
            return "SnapImageMeta(lat=$lat, lng=$lng, textsFromImage=$textsFromImage)"
        }
    }
}
