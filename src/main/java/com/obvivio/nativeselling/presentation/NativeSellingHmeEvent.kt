/*
 * Analytics data subclass with two optional strings that Gson writes under event_param and
 * event_value, both null by default.
 */
package com.obvivio.nativeselling.presentation

import com.google.gson.annotations.SerializedName
import com.obvivio.base.hme_analytics.data.model.BaseHmeAnalyticsData

class NativeSellingHmeEvent(
    @SerializedName("event_param") private val eventParam: String? = null,
    @SerializedName("event_value") private val eventValue: String? = null,
) : BaseHmeAnalyticsData()
