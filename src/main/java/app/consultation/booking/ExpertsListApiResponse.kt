/*
 * Maps the experts list reply, reading the recommended_experts key into a property named experts.
 */
package app.consultation.booking

import com.google.gson.annotations.SerializedName
import com.obvivio.consultation_call.data.model.Expert

/**
 * Every property has a default, so the class gets a no-argument constructor and missing keys keep
 * 0 or an empty list.
 */
data class ExpertsListApiResponse(
  @SerializedName(KEY_BOOKING_SOURCE_ID)
  var bookingSourceId: Int = 0,
  @SerializedName(KEY_RECOMMENDED_EXPERTS)
  var experts: List<Expert> = emptyList(),
) {
  private companion object {

    const val KEY_BOOKING_SOURCE_ID = "booking_source_id"
    const val KEY_RECOMMENDED_EXPERTS = "recommended_experts"
  }
}
