/*
 * A Gson payload that pairs a session id with its list of analytics events under the key data.
 */
package app.diet.plan

import com.google.gson.annotations.SerializedName

class AnalyticsSession(@field:SerializedName("session_id") private val sessionId: String,
                       @field:SerializedName("data") private val analyticsData: MutableList<AnalyticsEvent>)
