/*
 * Immutable data class bundling an id, title, subtitle, call-to-action text, and UiInfo and
 * AnalyticsInfo objects, keyed for Gson.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

data class PlanHook(
    @SerializedName("id") val id: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("title") val title: String,
    @SerializedName("ui_info") val uiInfo: UiInfo,
    @SerializedName("cta") val cta: String,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo
)
