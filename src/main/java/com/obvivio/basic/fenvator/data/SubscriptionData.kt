/*
 * Gson-mapped subscription entry from JSON; every field is nullable and defaults to null, so a
 * missing key leaves its field null.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class SubscriptionData(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("icon_url")
    val icon: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,

    ) {
    /**
     * Prints the icon URL under its property name, icon.
     */
    override fun toString(): String {
        return "SubscriptionData(analyticsInfo=$analyticsInfo, cta=$cta, icon=$icon, order=$order, subtitle=$subtitle, title=$title)"
    }
}
