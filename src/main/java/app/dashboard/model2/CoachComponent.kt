package app.dashboard.model2

import com.google.gson.annotations.SerializedName as c

/**
 * Items in data are untyped; callers must check each element's runtime type.
 */
data class CoachComponent(
  @c("data") val data: List<Any>? = null,
  @c("my_group_coach") val groupCoach: GroupCoach? = null,
  @c("ui_info") val uiInfo: UiInfo? = null
)
