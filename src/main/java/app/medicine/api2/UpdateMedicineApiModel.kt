/*
 * Holds a medicine id and an optional name, nested inside UpdateMedicineResponse.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class UpdateMedicineApiModel (
    @SerializedName("id")
    var id : Long,

    @SerializedName("name")
    var name : String?
        )
