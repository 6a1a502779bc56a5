package app.diet.plan

import com.google.gson.annotations.SerializedName as c

/**
 * Groups analytics events under one session id for serialization.
 */
class AnalyticsSession(@field:c("session_id") private val sessionId: String,
                       @field:c("data") private val analyticsData: MutableList<AnalyticsEvent>)
