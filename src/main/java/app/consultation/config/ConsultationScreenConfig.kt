package app.consultation.config

/**
 * Wraps a single required SpPaidConsultationCallsConfigs under one annotated key.
 */
data class ConsultationScreenConfig(
    @ed.c("sp_paid_consultation_calls_configs")
    val spPaidConsultationCallsConfigs: SpPaidConsultationCallsConfigs
)
