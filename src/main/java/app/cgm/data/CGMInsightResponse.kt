/*
 * Holds the CGM insight payload parsed from JSON, with each key mapped to a Kotlin property
 * through Gson's @SerializedName annotation.
 */
package app.cgm.data

import app.glucose.data.CgmOnboardingConfig.QuestionMark
import app.glucose.data.PredictedGlucoseGraphInfo
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default: null for all but showPredictedGraph, which defaults to false. So
 * an instance can be built from any subset of fields, and callers must treat each field,
 * showPredictedGraph included, as possibly null.
 */
data class CGMInsightResponse(
    @SerializedName("data") val insightData: InsightData? = null,
    @SerializedName("scores") val score: GlucoseScore? = null,
    @SerializedName("extra_info") val extraInfo: ExtraInfo2? = null,
    @SerializedName("analysis_info") val analysisInfo: CgmInsightsAnalysisInfo? = null,
    @SerializedName("predicted_glucose_graph_info") val predictedGlucoseGraphInfo: PredictedGlucoseGraphInfo? = null,
    @SerializedName("graph_interpretations") val graphInterpretations: GraphInterpretations? = null,
    @SerializedName("bios_report_card") val biosReportCard: BiosReportCard? = null,
    @SerializedName("event_history_insights") val eventHistoryInsights: List<CgmEventHistoryInsight>? = null,
    @SerializedName("show_predicted_graph") val showPredictedGraph: Boolean? = false,
    @SerializedName("info_card") val infoCard: InfoCard? = null,
    @SerializedName("question_mark_onboarding_config") val questionMarkOnboardingConfig: QuestionMark? = null,
)
