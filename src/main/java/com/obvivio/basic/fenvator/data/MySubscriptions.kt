/*
 * Wraps a nullable list of subscription entries from key data, with ui_info.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class MySubscriptions(
    @SerializedName("data")
    val data: List<SubscriptionData>? = null,
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null,
)
