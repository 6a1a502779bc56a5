/*
 * Gson response holding the medicine_config object, which only this class, or Gson by reflection,
 * can assign.
 */
package feedback3

import app.medicine.model.MedicineUnitsResponse
import com.google.gson.annotations.SerializedName

class MedicineConfigResponse {
    @SerializedName("medicine_config")
    var medicineConfig: MedicineUnitsResponse? = null
        private set
}
