/*
 * Response body that pairs the medicine records in logs with a sync_token string; the Kotlin
 * defaults are an empty list and "0".
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.annotations.SerializedName

class GetAllMedicineApiResponseModel(@SerializedName("logs") val logs: List<GetMedicineApiModel> = emptyList(),
                                     @SerializedName("sync_token") val syncToken: String = "0")
