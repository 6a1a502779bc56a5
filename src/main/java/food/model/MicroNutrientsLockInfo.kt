package food.model

import com.google.gson.annotations.SerializedName as c

/**
 * Data class representing the lock information for micronutrients.
 *
 * @property isLocked Indicates whether the micronutrients are locked. True if locked, false otherwise.
 * @property titleText The title text. Null if not specified.
 * @property ctaText The call-to-action text. Null if not specified.
 * @property ctaUrl The call-to-action URL. Null if not specified.
 */
data class MicroNutrientsLockInfo(
    @c("is_locked") var isLocked: Boolean,
    @c("title_text") var titleText: String?,
    @c("cta_text") var ctaText: String?,
    @c("cta_url") var ctaUrl: String?,
)
