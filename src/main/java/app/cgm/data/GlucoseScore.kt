package app.cgm.data

import com.google.gson.annotations.SerializedName

/**
 * The glucose scores of a day as the server sends them (/api/v1/cgm/scores and the insights'
 * "scores"): the four scores with their change from the previous day, the HbA1c card and the
 * metabolic score series around the day. The score keys are the ones the CGM UI config names its
 * ranges with ("time_in_target", "average_blood_glucose", "glucose_variability"). Any key may be
 * missing from the JSON, so every field is nullable.
 */
data class GlucoseScore(
    @SerializedName("metabolic_score") val metabolicScore: ScoreValue? = null,
    @SerializedName("time_in_target") val timeInTarget: ScoreValue? = null,
    @SerializedName("average_blood_glucose") val averageGlucose: ScoreValue? = null,
    @SerializedName("glucose_variability") val glucoseVariability: ScoreValue? = null,
    @SerializedName("hba1c") val hba1c: Hba1cInfo? = null,
    @SerializedName("metabolic_score_values") val metabolicScoreValues: List<ScorePoint>? = null,
) {
    /**
     * One point of the metabolic score series: the day (yyyy-MM-dd) and its score.
     */
    data class ScorePoint(
        @SerializedName("date") val date: String? = null,
        @SerializedName("value") val value: Int? = null,
    )
}
