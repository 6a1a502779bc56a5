/*
 * Gson model for a predicted glucose chart: series titles and texts, colours for a bound area and
 * a predicted-value line, and the list of points to plot.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class PredictedGlucoseGraphInfo(
  @SerializedName("bound_series_title") val boundSeriesTitle: String?,
  @SerializedName("bound_area_color") val boundAreaColor: String?,
  @SerializedName("bound_area_color_future") val boundAreaColorFuture: String?,
  @SerializedName("predicted_value_series_title") val predictedValueSeriesTitle: String?,
  @SerializedName("predicted_value_series_subtitle") val predictedValueSeriesSubtitle: String?,
  @SerializedName("predicted_value_line_color") val predictedValueLineColor: String?,
  @SerializedName("predicted_value_line_color_future") val predictedValueLineColorFuture: String?,
  @SerializedName("series_data") val seriesData: List<SeriesData>?,
  @SerializedName("predicted_value_title") val predictedValueTitle: String?,
  @SerializedName("predicted_value_description") val predictedValueDescription: String?,
)
