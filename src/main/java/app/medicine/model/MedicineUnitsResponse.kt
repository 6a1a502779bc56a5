package app.medicine.model

import com.google.gson.annotations.SerializedName

/**
 * Wrapper holding a list of medicine units.
 */
class MedicineUnitsResponse(
    @SerializedName("medicine_units")
    val medicineUnits: List<MedicineUnit> = emptyList()
)
