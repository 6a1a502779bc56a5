/*
 * Request body for updates, whose logs hold payloads that carry the server id.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.annotations.SerializedName

class UpdateMedicineApiModel(
    @SerializedName("logs") private val logs: List<GetMedicineApiModel> = emptyList()
)
