/*
 * Gson model pairing the expert screen configs for the diet coach and the fitness coach.
 */
package app.consultation.config

import com.google.gson.annotations.SerializedName

data class SpPaidConsultationCallsConfigs(
    @SerializedName("diet_coach")
    val dietCoach: ExpertScreenConfig,
    @SerializedName("fitness_coach")
    val fitnessCoach: ExpertScreenConfig
)
