/*
 * Holds one call card's data as Gson maps it from JSON: display text, colours, icon and image
 * URLs, start and end times kept as raw strings, join info and analytics info. Every property is a
 * nullable var defaulting to null, so a missing key leaves null and callers must null-check each
 * field.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class FenvaTorCallDetails(
    @SerializedName(value = "analytics_info")
    var analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName(value = "call_type_icon")
    var callTypeIcon: String? = null,
    @SerializedName(value = "coach_image")
    var coachImage: String? = null,
    @SerializedName(value = "cta")
    var cta: String? = null,
    @SerializedName(value = "end_time")
    var endTimeInUtc: String? = null,
    @SerializedName(value = "icon_url")
    var iconUrl: String? = null,
    @SerializedName(value = "join_info")
    var joinInfo: JoinCallInfo? = null,
    @SerializedName(value = "start_time")
    var startTimeInUtc: String? = null,
    @SerializedName(value = "state")
    var state: String? = null,
    @SerializedName(value = "state_text_color")
    var stateTextColor: String? = null,
    @SerializedName(value = "subtitle")
    var subtitle: String? = null,
    /** The line under the subtitle on the pro tab's doctor card. */
    @SerializedName(value = "description")
    var description: String? = null,
    @SerializedName(value = "title")
    var title: String? = null
)
