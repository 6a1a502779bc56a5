/*
 * Gson root for the consultation screen config, holding the paid-call coach settings.
 */
package app.consultation.config

import com.google.gson.annotations.SerializedName

data class ConsultationScreenConfig(
    @SerializedName("sp_paid_consultation_calls_configs")
    val spPaidConsultationCallsConfigs: SpPaidConsultationCallsConfigs
)
