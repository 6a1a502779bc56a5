package hospital.banner

import com.google.gson.annotations.SerializedName

/**
 * Body of the join-challenge request: the hospital whose challenge the user joins.
 */
class HospitalIdRequest(
    @SerializedName("hospital_id") val hospitalId: Int
)
