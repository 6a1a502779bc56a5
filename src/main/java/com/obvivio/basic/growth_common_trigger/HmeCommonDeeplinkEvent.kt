/*
 * Analytics payload recording a deeplink with its source and channel; Gson reads the private
 * fields under these keys, and source and channel default to empty strings, not null.
 */
package com.obvivio.basic.growth_common_trigger

import com.google.gson.annotations.SerializedName
import com.obvivio.base.hme_analytics.data.model.BaseHmeAnalyticsData

class HmeCommonDeeplinkEvent(
        @SerializedName("deeplink")
        private var deeplink: String = "",
        @SerializedName("source")
        private var source: String? = "",
        @SerializedName("channel")
        private var channel: String? = ""


): BaseHmeAnalyticsData()
