/*
 * Request body that wraps base medicine payloads in a logs array.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.annotations.SerializedName

class PutMedicineApiModel(@SerializedName("logs") private val logs: List<MedicineApiModel> = emptyList())
