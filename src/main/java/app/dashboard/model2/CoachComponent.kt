/*
 * Groups the coach section's payload: an untyped data list, the group coach card and a title.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class CoachComponent(
  @SerializedName("data") val data: List<Any>? = null,
  @SerializedName("my_group_coach") val groupCoach: GroupCoach? = null,
  @SerializedName("ui_info") val uiInfo: UiInfo? = null
)
