package app.consultation.config

import com.google.gson.annotations.SerializedName

/**
 * The consultation info call's config (ConsultationInfoApiResponse.config): the screen texts for a diet coach and
 * for an exercise coach, as SpConsultationCallUseCase reads them.
 */
data class ConsultationConfig(
    @SerializedName("screens")
    val screens: Screens
) {
    data class Screens(
        @SerializedName("diet_coach")
        val dietCoach: ExpertScreenConfig,
        @SerializedName("exercise_coach")
        val exerciseCoach: ExpertScreenConfig
    )
}
