/*
 * Returned after creating a medicine: the stored medicine record together with a list of dose
 * logs.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class CreateMedicineResponse(
    @SerializedName("medicine") val medicine: MedicineV2ApiModel,
    @SerializedName("logs") val logs: List<DoseLogApiModel>
)
