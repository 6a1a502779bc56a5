/*
 * Request body whose three private fields Gson writes under the snake_case keys model_version,
 * predicted_confidence and threshold_confidence.
 */
package app.api.reports

import com.google.gson.annotations.SerializedName

data class ReportPostBody (
                      @SerializedName("model_version")
                      private val mlModelVersion: Int,
                      @SerializedName("predicted_confidence")
                      private val predictedConfidence: Float,
                      @SerializedName("threshold_confidence")
                      private val thresholdConfidence: Float
)
