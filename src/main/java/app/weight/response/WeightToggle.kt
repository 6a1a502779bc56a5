package app.weight.response

import android.graphics.drawable.BitmapDrawable
import com.google.gson.annotations.SerializedName as c

data class WeightToggle(
    @c("toggle_options") var toggleOptions: List<ToggleOption>? = null
) {
    /**
     * One option per measure; a missing "data" key leaves data null rather than empty.
     */
    data class ToggleOption(
        @c("measure_id") var measureId: Int? = null,
        @c("measure_unit") var measureUnit: String? = null,
        @c("name") var name: String? = null,
        @c("ideal_range") var idealRange: IdealRange? = null,
        @c("goal_info") var goalInfo: GoalInfo? = null,
        @c("data") var data: List<Data>? = null,
        @c("next_date") var nextDate: String? = null,
    )

    /**
     * Both bounds are nullable, so either may be absent independently.
     */
    data class IdealRange(
        @c("min") var min: Float? = null,
        @c("max") var max: Float? = null,
        @c("legend_text") var legendText: String? = null
    )

    data class GoalInfo(
        @c("value") var value: Float? = null,
        @c("text") var text: String? = null
    )

    /**
     * A point with no "value" key keeps value null.
     */
    data class Data(
        @c("date") var date: String? = null,
        @c("value") var value: Float? = null,
        @c("milestone_info") var milestoneInfo: MilestoneInfo? = null,
    )

    data class MilestoneInfo(
        @c("icon_url") var iconUrl: String? = null,
        @c("marker_icon_url") var markerIconUrl: String? = null,
    ) {
        @Transient
        var iconDrawable: BitmapDrawable? = null
    }
}
