package app.consultation.config

/**
 * One ExpertScreenConfig per coach kind, diet and fitness; neither is nullable.
 */
data class SpPaidConsultationCallsConfigs(
    @ed.c("diet_coach")
    val dietCoach: ExpertScreenConfig,
    @ed.c("fitness_coach")
    val fitnessCoach: ExpertScreenConfig
)
