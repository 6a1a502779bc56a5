/*
 * Carries records under "logs" with a "sync_token". Because every parameter has a default, Gson
 * can keep "0" when the token is absent.
 */
package app.medicine.api

import com.google.gson.annotations.SerializedName

class MedicineSyncPayload(
        @SerializedName("logs")
        val records:List<MedicineRecord> = emptyList(),
        @SerializedName("sync_token")
        val syncToken: String = "0"
)
