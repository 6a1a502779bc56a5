package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

/**
 * The medicine field is nullable, so a response can arrive without the updated model.
 */
data class UpdateMedicineResponse (
    @c("medicine")
    var medicine : UpdateMedicineApiModel?
        )
