/*
 * Groups a list of coach entries with a group coach and display settings, each nullable.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class CoachComponent(
    @SerializedName("data")
    val data: List<CoachData>? = null,
    @SerializedName("my_group_coach")
    val groupCoach: GroupCoach? = null,
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null
)
