/*
 * Gson model for the weight toggle options. Each option carries a measure id and unit, an ideal
 * range, a goal and a list of dated values, and a value may hold milestone info with an icon URL.
 */
package com.obvivio.basic.weight_tracker.data

import android.graphics.drawable.BitmapDrawable

import com.google.gson.annotations.SerializedName

data class WeightToggle(
    @SerializedName("toggle_options") var toggleOptions: MutableList<ToggleOption>? = null
) {
    data class ToggleOption(
        @SerializedName("measure_id") var measureId: Int? = null,
        @SerializedName("measure_unit") var measureUnit: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("ideal_range") var idealRange: IdealRange? = null,
        @SerializedName("goal_info") var goalInfo: GoalInfo? = null,
        @SerializedName("data") var data: MutableList<Data>? = null,
        @SerializedName("next_date") var nextDate: String? = null
    )

    data class GoalInfo(
        @SerializedName("value") var goalValue: Float? = null,
        @SerializedName("text") var goalText: String? = null
    )

    /**
     * min and max are separate nullable fields, so a range can arrive with one bound, both bounds
     * or neither.
     */
    data class IdealRange(
        @SerializedName("min") var min: Float? = null,
        @SerializedName("max") var max: Float? = null,
        @SerializedName("legend_text") var legendText: String? = null
    )

    data class Data(
        @SerializedName("date") var date: String? = null,
        @SerializedName("value") var value: Float? = null,
        @SerializedName("milestone_info") var milestoneInfo: MilestoneInfo? = null
    )

    data class MilestoneInfo(@SerializedName("icon_url") var iconUrl: String? = null) {
        @Transient
        var iconDrawable: BitmapDrawable? = null
    }
}
