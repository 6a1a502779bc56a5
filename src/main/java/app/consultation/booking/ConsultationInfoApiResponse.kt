/*
 * Maps the consultation info reply: Gson fills the booking source id, the recommended experts and
 * the config under the keys in the companion constants.
 */
package app.consultation.booking

import app.consultation.config.ConsultationConfig
import com.google.gson.annotations.SerializedName
import com.obvivio.consultation_call.data.model.Expert

/**
 * The config parameter has no default value, so code that builds this class directly must always
 * pass one.
 */
data class ConsultationInfoApiResponse(
  @SerializedName(KEY_BOOKING_SOURCE_ID)
  var bookingSourceId: Int = 0,
  @SerializedName(KEY_RECOMMENDED_EXPERTS)
  var recommendedExperts: List<Expert> = emptyList(),
  @SerializedName(KEY_CONFIG)
  var config: ConsultationConfig,
) {
  private companion object {

    const val KEY_BOOKING_SOURCE_ID = "booking_source_id"
    const val KEY_RECOMMENDED_EXPERTS = "recommended_experts"
    const val KEY_CONFIG = "config"
  }
}
