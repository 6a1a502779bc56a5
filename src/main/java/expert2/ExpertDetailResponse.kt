/*
 * Gson response model for the "doctor_detail" object, which stays null when the JSON has no such
 * field.
 */
package expert2

import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.google.gson.annotations.SerializedName

class ExpertDetailResponse {
    @SerializedName("doctor_detail")
    val doctorDetail: AllocatedExpertResponse? = null
}
