package com.obvivio.basic.dashboard.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

import analytics.event.EventPayload

/**
 * Kept intact so the serialized video, action and state keys stay stable.
 */
@Keep
internal data class DashboardMiniPlayerEventData(
    @c("video") val video: String,
    @c("action") val action: String,
    @c("state") val state: String,
) : EventPayload()
