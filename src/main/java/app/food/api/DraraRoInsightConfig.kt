/*
 * Insight limits, defaulting to 730 look-back days, 1000 images and 5 reviews when absent.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class DraraRoInsightConfig(
    @SerializedName("look_back_days")
    val lookBackDays: Int = 730,
    @SerializedName("max_images")
    val maxImages: Int = 1000,
    @SerializedName("max_review_count")
    val maxReviewCount: Int = 5
) {
    companion object {
        /**
         * Returns an instance holding only those defaults.
         */
        fun defaultConfig() = DraraRoInsightConfig()
    }
}
