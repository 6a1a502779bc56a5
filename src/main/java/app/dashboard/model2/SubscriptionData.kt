/*
 * Holds one subscription card read by Gson: title, subtitle, icon URL, cta string, analytics info
 * and an order number.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * order is a nullable Int, so a missing key leaves null rather than zero, and the "icon_url" key
 * fills icon.
 */
data class SubscriptionData(
    @SerializedName(value = "analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName(value = "cta")
    val cta: String? = null,
    @SerializedName(value = "icon_url")
    val icon: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName(value = "subtitle")
    val subtitle: String? = null,
    @SerializedName(value = "title")
    val title: String? = null,
)
