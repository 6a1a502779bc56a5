/*
 * Medicine list response holding the medicines alongside a sync token that may be null.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class GetMedicinesResponse(
    @SerializedName("sync_token") val syncToken: String?,
    @SerializedName("medicines") val medicines: List<MedicineV2ApiModel>
)
