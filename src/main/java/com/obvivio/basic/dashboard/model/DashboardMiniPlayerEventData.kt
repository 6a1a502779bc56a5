/*
 * Analytics event payload for the dashboard mini player, carrying video, action and state strings
 * under the given JSON keys.
 */
package com.obvivio.basic.dashboard.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import analytics.event.EventPayload

@Keep
internal data class DashboardMiniPlayerEventData(
    @SerializedName("video") val video: String,
    @SerializedName("action") val action: String,
    @SerializedName("state") val state: String,
) : EventPayload()
