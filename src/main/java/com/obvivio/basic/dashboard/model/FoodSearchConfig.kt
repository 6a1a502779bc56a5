/*
 * Food search options read from JSON. If the flags are left out, it defaults to cancellable and
 * not shown as a bottom sheet.
 */
package com.obvivio.basic.dashboard.model

import com.google.gson.annotations.SerializedName

data class FoodSearchConfig(
    @SerializedName("cta_url") val ctaUrl: String? = null,
    @SerializedName("is_cancellable") val isCancellable: Boolean = true,
    @SerializedName("show_as_bottom_sheet") val shouldShowAsBottomSheet: Boolean = false,
)
