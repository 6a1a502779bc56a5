/*
 * Wraps one day count, which Gson serializes under the key dismissible_for_days.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

internal data class GrowthBannerDismissBody (
    @SerializedName("dismissible_for_days")
    val dismissibleForDays: Int
)
