/*
 * Top-level insight payload that Gson fills from JSON. Every section is nullable and defaults to
 * null, so callers must check each one before use.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.cgm.data.model.CgmOnboardingConfig
import app.glucose.data.PredictedGlucoseGraphInfo

data class CGMInsightResponse(
    @SerializedName("data") val insightData: InsightData? = null,
    @SerializedName("scores") val score: Score? = null,
    @SerializedName("extra_info") val extraInfo: ExtraInfo? = null,
    @SerializedName("analysis_info") val analysisInfo: CgmInsightsAnalysisInfo? = null,
    @SerializedName("predicted_glucose_graph_info") val predictedGlucoseGraphInfo: PredictedGlucoseGraphInfo? = null,
    @SerializedName("graph_interpretations") val graphInterpretations: GraphInterpretations? = null,
    @SerializedName("bios_report_card") val biosReportCard: BiosReportCard? = null,
    @SerializedName("event_history_insights") val eventHistoryInsights: List<MealType2>? = null,
    @SerializedName("show_predicted_graph") val showPredictedGraph: Boolean? = false,
    @SerializedName("info_card") val infoCard: InfoCard? = null,
    @SerializedName("question_mark_onboarding_config") val questionMarkOnboardingConfig: CgmOnboardingConfig.QuestionMark? = null,
)
