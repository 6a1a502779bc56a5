package app.userrating.data

import com.google.gson.annotations.SerializedName as c
import analytics.AnalyticsEvent

/**
 * Serialized analytics event recording which screen was shown and when.
 */
class ScreenShownEvent(
    @field:c("screen_name") private val screen: String,
    @field:c("shown_at") private val timestamp: Long
) : AnalyticsEvent()
