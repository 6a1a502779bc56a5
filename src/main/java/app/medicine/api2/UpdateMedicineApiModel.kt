package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

/**
 * Server echo of an updated medicine; name is nullable, so callers must handle its absence.
 */
data class UpdateMedicineApiModel (
    @c("id")
    var id : Long,

    @c("name")
    var name : String?
        )
