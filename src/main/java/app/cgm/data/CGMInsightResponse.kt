package app.cgm.data

import app.glucose.data.CgmOnboardingConfig.QuestionMark
import app.glucose.data.PredictedGlucoseGraphInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional with a default, so a response missing any block still parses; callers
 * must null-check each section. showPredictedGraph defaults to false but can still be explicitly
 * null.
 */
data class CGMInsightResponse(
    @c("data") val insightData: InsightData? = null,
    @c("scores") val score: GlucoseScore? = null,
    @c("extra_info") val extraInfo: ExtraInfo2? = null,
    @c("analysis_info") val analysisInfo: CgmInsightsAnalysisInfo? = null,
    @c("predicted_glucose_graph_info") val predictedGlucoseGraphInfo: PredictedGlucoseGraphInfo? = null,
    @c("graph_interpretations") val graphInterpretations: GraphInterpretations? = null,
    @c("bios_report_card") val biosReportCard: BiosReportCard? = null,
    @c("event_history_insights") val eventHistoryInsights: List<CgmEventHistoryInsight>? = null,
    @c("show_predicted_graph") val showPredictedGraph: Boolean? = false,
    @c("info_card") val infoCard: InfoCard? = null,
    @c("question_mark_onboarding_config") val questionMarkOnboardingConfig: QuestionMark? = null,
)
