package app.api.reports

import com.google.gson.annotations.SerializedName as c

/**
 * Properties are private, but equals, hashCode and toString still use all three.
 */
data class ReportPostBody (
                      @c("model_version")
                      private val mlModelVersion: Int,
                      @c("predicted_confidence")
                      private val predictedConfidence: Float,
                      @c("threshold_confidence")
                      private val thresholdConfidence: Float
)
