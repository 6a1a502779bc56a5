package app.diet.plan

import ed.c

/**
 * Groups analytics events under one session id for serialization.
 */
class AnalyticsSession(@field:c("session_id") private val sessionId: String,
                       @field:c("data") private val analyticsData: MutableList<AnalyticsEvent>)
