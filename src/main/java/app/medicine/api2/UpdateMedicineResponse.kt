/*
 * Response body whose medicine key holds an UpdateMedicineApiModel, which may be null.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class UpdateMedicineResponse (
    @SerializedName("medicine")
    var medicine : UpdateMedicineApiModel?
        )
