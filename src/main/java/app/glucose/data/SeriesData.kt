/*
 * Gson model for one timestamped chart point: a predicted value with lower and upper bounds, plus
 * separate min and max values.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class SeriesData(
  @SerializedName("cgm_log_timestamp") val cgmLogTimestamp: Long,
  @SerializedName("lower_bound") val lowerBound: Double,
  @SerializedName("predicted_value") val predictedValue: Double,
  @SerializedName("upper_bound") val upperBound: Double,
  @SerializedName("max_value") val maxValue: Double,
  @SerializedName("min_value") val minValue: Double,
)
