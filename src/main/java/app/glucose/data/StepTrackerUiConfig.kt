/*
 * Gson model for the step tracker card: required title and subtitle, optional icon URL.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class StepTrackerUiConfig(
  @SerializedName("icon_url") val iconUrl: String?,
  @SerializedName("sub_title") val subTitle: String,
  @SerializedName("title") val title: String,
)
