package onboarding

import com.google.gson.annotations.SerializedName

/** How the weight-target question is set up: its texts, feedback and the allowed weight range. */
data class WeightSettings(
    @SerializedName("current_weight_text")
    val currentWeightText: String? = null,
    @SerializedName("target_weight_text")
    val targetWeightText: String? = null,
    @SerializedName("medical_conditions_text")
    val medicalConditionsText: String? = null,
    @SerializedName("medical_conditions_subtext")
    val medicalConditionsSubtext: String? = null,
    @SerializedName("feedback")
    val feedback: Feedback? = null,
    @SerializedName("max_weight")
    val maxWeight: Float? = null,
    @SerializedName("min_weight")
    val minWeight: Float? = null,
) {

    data class Feedback(
        @SerializedName("text")
        val text: String? = null,
    )
}
