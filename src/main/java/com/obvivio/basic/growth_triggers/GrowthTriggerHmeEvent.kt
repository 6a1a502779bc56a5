/*
 * Analytics payload for a growth trigger, sending deeplink, list of trigger types, config id and
 * user action under snake_case JSON keys.
 */
package com.obvivio.basic.growth_triggers

import com.google.gson.annotations.SerializedName
import com.obvivio.base.hme_analytics.data.model.BaseHmeAnalyticsData

/**
 * Fields are private and immutable, so values come only from the constructor; any left out stay
 * null.
 */
data class GrowthTriggerHmeEvent(
        @SerializedName("deeplink")
        private val deeplink: String? = null,
        @SerializedName("type")
        private val type: List<String>? = null,
        @SerializedName("config_id")
        private val configId: Int? = null,
        @SerializedName("user_action")
        private val userAction: String? = null

): BaseHmeAnalyticsData()
