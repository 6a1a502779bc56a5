/*
 * Gson model for step chart settings.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is defaulted, so missing JSON keys keep 1 and 2500.
 */
data class StepsConfig(
  @SerializedName("histogram_delay_secs")
  val histogramDelaySecs: Int = 1,
  @SerializedName("y_axis_max")
  val yAxisMax: Int = 2500,
)
