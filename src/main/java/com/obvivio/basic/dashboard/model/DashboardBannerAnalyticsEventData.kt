/*
 * Analytics event payload for a dashboard banner, serialized under the given JSON keys: image,
 * action, type and animate flag.
 */
package com.obvivio.basic.dashboard.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import analytics.event.EventPayload

@Keep
internal class DashboardBannerAnalyticsEventData(
    @SerializedName("image") val image: String,
    @SerializedName("action") val action: String,
    @SerializedName("type") val type: String,
    @SerializedName("should_animate") val animate: Boolean,
) : EventPayload()
