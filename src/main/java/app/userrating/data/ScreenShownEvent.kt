/*
 * Analytics event with a screen name and its shown timestamp under Gson keys.
 */
package app.userrating.data

import com.google.gson.annotations.SerializedName
import analytics.AnalyticsEvent

class ScreenShownEvent(
    @field:SerializedName("screen_name") private val screen: String,
    @field:SerializedName("shown_at") private val timestamp: Long
) : AnalyticsEvent()
