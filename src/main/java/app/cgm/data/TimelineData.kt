package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so an empty JSON object still maps to a valid instance.
 */
data class TimelineData(
  @c("card_type") val cardType: String? = null,
  @c("parameters_list") val parameters: List<TimelineInsightParameter>? = null,
  @c("view_type") val viewType: Int? = null
)
