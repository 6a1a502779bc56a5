/*
 * A timeline card described by its card type, an integer view type and a list of insight
 * parameters.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class TimelineData(
  @SerializedName("card_type") val cardType: String? = null,
  @SerializedName("parameters_list") val parameters: List<TimelineInsightParameter>? = null,
  @SerializedName("view_type") val viewType: Int? = null
)
