/*
 * Wraps MedicineRecord entries, each with its id, under "logs".
 */
package app.medicine.api

import com.google.gson.annotations.SerializedName

class MedicineRecordsPayload(
        @SerializedName("logs")
        val records:List<MedicineRecord> = emptyList()
)
