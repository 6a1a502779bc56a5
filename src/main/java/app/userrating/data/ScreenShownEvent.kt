package app.userrating.data

import com.google.gson.annotations.SerializedName as c
import app.diet.plan.AnalyticsEvent

/**
 * Serialized analytics event recording which screen was shown and when.
 */
class ScreenShownEvent(
    @field:c("screen_name") private val screenName: String,
    @field:c("shown_at") private val shownAt: Long
) : AnalyticsEvent()
