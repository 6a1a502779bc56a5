/*
 * Wraps the list of medicine units returned by the server.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class GetMedicineUnitsResponse(
    @SerializedName("medicine_units") val medicineUnits: List<MedicineUnitApiModel>
)
