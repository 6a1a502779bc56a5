/*
 * Wraps MedicineModel entries, which carry no id, under the JSON key "logs".
 */
package app.medicine.api

import com.google.gson.annotations.SerializedName

class MedicineModelsPayload (
        @SerializedName("logs")
        val models:List<MedicineModel> = emptyList()
)
