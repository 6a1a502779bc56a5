/*
 * Gson model for the locked state: a message plus positive and negative call-to-action buttons,
 * each a text paired with a URL.
 */
package budget.config

import com.google.gson.annotations.SerializedName

data class LockStateConfig(
    @SerializedName("negative_cta_text")
    val negativeCtaText: String,
    @SerializedName("negative_cta_url")
    val negativeCtaUrl: String,
    @SerializedName("positive_cta_text")
    val positiveCtaText: String,
    @SerializedName("positive_cta_url")
    val positiveCtaUrl: String,
    @SerializedName("text")
    val text: String
)
