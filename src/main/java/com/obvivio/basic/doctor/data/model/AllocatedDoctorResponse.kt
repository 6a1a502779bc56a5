/*
 * Gson model holding an allocated expert record read from doctor_detail; the field stays null when
 * that key is absent.
 */
package com.obvivio.basic.doctor.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse

@StabilityInferred(parameters = 0)
class AllocatedDoctorResponse {
    @SerializedName("doctor_detail")
    val doctorDetail: AllocatedExpertResponse? = null
}
