package com.obvivio.basic.dashboard.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

import analytics.event.EventPayload

@Keep
internal class DashboardBannerAnalyticsEventData(
    @c("image") val image: String,
    @c("action") val action: String,
    @c("type") val type: String,
    @c("should_animate") val animate: Boolean,
) : EventPayload()
