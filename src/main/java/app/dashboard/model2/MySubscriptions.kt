/*
 * Holds a list of SubscriptionData under data with ui_info; absent data is null rather than empty.
 */
package app.dashboard.model2

import app.zenrovia.data.UiInfo2
import com.google.gson.annotations.SerializedName

data class MySubscriptions(
    @SerializedName("data") val data: List<SubscriptionData>? = null,
    @SerializedName("ui_info") val uiInfo: UiInfo2? = null,
)
