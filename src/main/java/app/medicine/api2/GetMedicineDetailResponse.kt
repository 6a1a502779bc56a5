/*
 * Wraps the single medicine returned by the detail endpoint.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class GetMedicineDetailResponse(
    @SerializedName("medicine") val medicine: MedicineV2ApiModel
)
