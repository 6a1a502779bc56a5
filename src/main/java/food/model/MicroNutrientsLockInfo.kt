package food.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the lock information for micronutrients.
 *
 * @property isLocked Indicates whether the micronutrients are locked. True if locked, false otherwise.
 * @property titleText The title text. Null if not specified.
 * @property ctaText The call-to-action text. Null if not specified.
 * @property ctaUrl The call-to-action URL. Null if not specified.
 */
data class MicroNutrientsLockInfo(
    @SerializedName("is_locked") var isLocked: Boolean,
    @SerializedName("title_text") var titleText: String?,
    @SerializedName("cta_text") var ctaText: String?,
    @SerializedName("cta_url") var ctaUrl: String?,
)
