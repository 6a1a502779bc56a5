/*
 * Describes the toggle options Gson parses, each holding a unit, an ideal range, a goal and dated
 * values whose milestone info may carry icon URLs; every field is a nullable var.
 */
package app.weight.response

import android.graphics.drawable.BitmapDrawable
import com.google.gson.annotations.SerializedName

data class WeightToggle(
    @SerializedName("toggle_options") var toggleOptions: List<ToggleOption>? = null
) {
    /**
     * One selectable measure, with its own list of dated values and its own next_date.
     */
    data class ToggleOption(
        @SerializedName("measure_id") var measureId: Int? = null,
        @SerializedName("measure_unit") var measureUnit: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("ideal_range") var idealRange: IdealRange? = null,
        @SerializedName("goal_info") var goalInfo: GoalInfo? = null,
        @SerializedName("data") var data: List<Data>? = null,
        @SerializedName("next_date") var nextDate: String? = null,
    )

    /**
     * Either bound may be null, so a range can be open.
     */
    data class IdealRange(
        @SerializedName("min") var min: Float? = null,
        @SerializedName("max") var max: Float? = null,
        @SerializedName("legend_text") var legendText: String? = null
    )

    data class GoalInfo(
        @SerializedName("value") var value: Float? = null,
        @SerializedName("text") var text: String? = null
    )

    data class Data(
        @SerializedName("date") var date: String? = null,
        @SerializedName("value") var value: Float? = null,
        @SerializedName("milestone_info") var milestoneInfo: MilestoneInfo? = null,
    )

    data class MilestoneInfo(
        @SerializedName("icon_url") var iconUrl: String? = null,
        @SerializedName("marker_icon_url") var markerIconUrl: String? = null,
    ) {
        /**
         * Gson skips transient fields by default, so this is never read from or written to JSON;
         * it stays null until code sets it after parsing.
         */
        @Transient
        var iconDrawable: BitmapDrawable? = null
    }
}
